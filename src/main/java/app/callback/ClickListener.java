/*
 * Callback interface with a single argument-less method for reporting a click.
 */
package app.callback;

public interface ClickListener {

    /**
     * 点击事件
     */
    void onClick();

}
