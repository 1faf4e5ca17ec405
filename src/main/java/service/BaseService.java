package service;

/**
 * Common base of the app's background updaters; it adds no members.
 */
public abstract class BaseService {
}
