/*
 * Abstract action carrying a code and a retry count; each subclass implements execute against an
 * ActionTarget.
 */
package core.action;

import targets.ActionTarget;

public abstract class BaseAction {
    public final int code;
    public final int retries;

    public BaseAction(int code, int retries) {
        this.code = code;
        this.retries = retries;
    }

    public abstract void execute(ActionTarget target);
}
