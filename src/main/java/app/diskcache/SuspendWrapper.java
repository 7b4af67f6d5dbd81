/*
 * invokeSuspend stores the value it is resumed with in result and sets the sign bit of label. It
 * then calls owner.execute again, passing this object, which also carries the collector and value
 * fields.
 */
package app.diskcache;

public final class SuspendWrapper extends b4.c_2 {
    public Object collector;
    public E4.f_2 value;
    public Object result;
    public int label;
    public final SuspendingTask owner;

    public SuspendWrapper(SuspendingTask owner, Z3.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
