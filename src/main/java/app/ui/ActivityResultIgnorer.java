package app.ui;

/** No-op activity result callback. */
public final class ActivityResultIgnorer implements b.a.e.b_2 {
    /**
     * One shared instance is enough because it keeps no state.
     */
    public static final ActivityResultIgnorer INSTANCE = new ActivityResultIgnorer();

    @Override
    public final void a(Object result) {
        // the result is ignored
    }
}
