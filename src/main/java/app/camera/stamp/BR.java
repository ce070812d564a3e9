/*
 * Id 0 means all properties, while 1–3 name the hidden, icon and title variables.
 */
package app.camera.stamp;

/** What the data binding compiler generates: ids of the bindable variables of the layouts. */
public class BR {
    public static final int _all = 0;
    public static final int hidden = 1;
    public static final int icon = 2;
    public static final int title = 3;
}
