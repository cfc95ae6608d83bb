package app.meter.order;

import m.i0;

/**
 * 忽略接口结果的空回调。
 */
public class NoOpOrderCallback implements p.d<i0> {

    /**
     * The screen argument is not kept, and both outcomes are ignored.
     */
    public NoOpOrderCallback(MileageTracker screen) {
    }

    @Override
    public void a(p.b<i0> call, p.n_2<i0> rsp) {
    }

    @Override
    public void a(p.b<i0> call, Throwable t) {
    }
}
