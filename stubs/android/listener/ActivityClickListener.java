// Stands in for the colour callback of the skydoves ColorPickerView library (its ColorListener,
// kept under the renamed name the code uses); the library is not served. Only the called member.
package listener;

public interface ActivityClickListener {
    void onColorSelected(int color, boolean fromUser);
}
