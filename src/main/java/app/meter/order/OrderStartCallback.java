package app.meter.order;

import m.i0;

public class OrderStartCallback implements p.d<i0> {
    public OrderStartCallback(OrderMeter orderMeter) {
    }

    @Override
    public void a(p.b<i0> call, p.n_2<i0> response) {

    }

    @Override
    public void a(p.b<i0> call, Throwable t) {
    }
}
