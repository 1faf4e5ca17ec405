/*
 * Abstract base for updaters that adds nothing to BaseService.
 */
package app.base;

import service.BaseService;

public abstract class BaseUpdater extends BaseService {
}
