package a.p;

/**
 * Stand-in for the support library's transition listener adapter: every callback is empty.
 */
public class l implements i.d {
    @Override
    public void a(i transition) {
    }

    @Override
    public void b(i transition) {
    }

    @Override
    public void c(i transition) {
    }

    @Override
    public void d(i transition) {
    }

    @Override
    public void e(i transition) {
    }
}
