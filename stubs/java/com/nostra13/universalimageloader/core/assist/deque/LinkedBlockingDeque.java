// Stands in for Universal-Image-Loader's LinkedBlockingDeque (a copy of java.util.concurrent's, whose
// fields the subclass reaches). Nodes run from head to tail through
// prev; next points back toward the head.
package com.nostra13.universalimageloader.core.assist.deque;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Unlike the library's class, this one is abstract, leaving offer(E), on which put and the timed
 * offer loop, to a subclass; its lock, count and nodes are public, not private.
 */
public abstract class LinkedBlockingDeque<E> extends AbstractQueue<E> implements BlockingQueue<E> {
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition notEmpty = lock.newCondition();
    public final Condition notFull = lock.newCondition();
    public final int capacity;
    public int count;
    public Node<E> head;
    public Node<E> tail;

    public LinkedBlockingDeque() {
        this(Integer.MAX_VALUE);
    }

    public LinkedBlockingDeque(int capacity) {
        this.capacity = capacity;
    }

    public static final class Node<E> {
        public E item;
        public Node<E> prev;
        public Node<E> next;

        public Node(E item) {
            this.item = item;
        }
    }

    /** Unlinks and returns the head's item, or null when empty. The lock must be held. */
    public final Object dequeue() {
        Node<E> first = head;
        if (first == null) {
            return null;
        }
        Node<E> second = first.prev;
        E item = first.item;
        first.item = null;
        first.prev = first;
        head = second;
        if (second == null) {
            tail = null;
        } else {
            second.next = null;
        }
        count--;
        notFull.signal();
        return item;
    }

    @Override
    public E poll() {
        lock.lock();
        try {
            return (E) dequeue();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        lock.lockInterruptibly();
        try {
            Object item;
            while ((item = dequeue()) == null) {
                if (nanos <= 0) {
                    return null;
                }
                nanos = notEmpty.awaitNanos(nanos);
            }
            return (E) item;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E take() throws InterruptedException {
        lock.lockInterruptibly();
        try {
            Object item;
            while ((item = dequeue()) == null) {
                notEmpty.await();
            }
            return (E) item;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void put(E element) throws InterruptedException {
        lock.lockInterruptibly();
        try {
            while (!offer(element)) {
                notFull.await();
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean offer(E element, long timeout, TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        lock.lockInterruptibly();
        try {
            while (!offer(element)) {
                if (nanos <= 0) {
                    return false;
                }
                nanos = notFull.awaitNanos(nanos);
            }
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E peek() {
        lock.lock();
        try {
            return head == null ? null : head.item;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        lock.lock();
        try {
            return count;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int remainingCapacity() {
        lock.lock();
        try {
            return capacity - count;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> target) {
        return drainTo(target, Integer.MAX_VALUE);
    }

    @Override
    public int drainTo(Collection<? super E> target, int maxElements) {
        lock.lock();
        try {
            int drained = 0;
            while (drained < maxElements && head != null) {
                target.add((E) dequeue());
                drained++;
            }
            return drained;
        } finally {
            lock.unlock();
        }
    }

    /** A snapshot from head to tail; it cannot remove. */
    @Override
    public Iterator<E> iterator() {
        // The library's iterator is weakly consistent and can remove.
        lock.lock();
        try {
            ArrayList<E> items = new ArrayList<>(count);
            for (Node<E> node = head; node != null; node = node.prev) {
                items.add(node.item);
            }
            return Collections.unmodifiableList(items).iterator();
        } finally {
            lock.unlock();
        }
    }
}
