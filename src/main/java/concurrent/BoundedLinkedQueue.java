/*
 * Overrides offer and remove of a blocking deque, both under the inherited lock. offer makes the
 * new node the head, and also the tail when the deque is empty. It returns false instead of
 * blocking once count reaches capacity. remove turns an empty result from dequeue into
 * NoSuchElementException.
 */
package concurrent;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class BoundedLinkedQueue<T> extends LinkedBlockingDeque<T> {

    @Override
    public final boolean offer(T element) {
        // A null element fails before the lock is taken, so the deque is left unchanged.
        Objects.requireNonNull(element);
        LinkedBlockingDeque.Node node = new LinkedBlockingDeque.Node<>(element);
        ReentrantLock lock = this.lock;
        lock.lock();

        boolean added;
        try {
            int count = this.count;
            // With capacity 3 and count 3 the element is dropped and false returned; nothing waits
            // for space.
            if (count >= capacity) {
                added = false;
            } else {
                // The new node is linked in front of the current head.
                LinkedBlockingDeque.Node oldHead = node.prev = head;
                head = node;
                if (tail == null) {
                    tail = node;
                } else {
                    oldHead.next = node;
                }

                added = true;
                this.count = count + 1;
                // Wakes one thread waiting for an element; the call is made while the lock is
                // still held.
                notEmpty.signal();
            }
        } finally {
            lock.unlock();
        }

        return added;
    }


    @Override
    public final T remove() {
        ReentrantLock lock = this.lock;
        lock.lock();

        Object element;
        try {
            // dequeue runs under the lock; its null is turned into NoSuchElementException only
            // after unlocking.
            element = this.dequeue();
        } finally {
            lock.unlock();
        }

        if (element == null) {
            throw new NoSuchElementException();
        } else {
            return (T) element;
        }
    }
}
