package o;

/** The same look-up as locator.ImplementationLocator, under the name FillUserInfoActivity imports. */
public class ImplementationLocator<T> extends locator.ImplementationLocator<T> {
    public ImplementationLocator(Class<T> function) {
        super(function);
    }
}
