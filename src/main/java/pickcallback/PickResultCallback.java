package pickcallback;

import java.util.ArrayList;

/** Receives the list a picker screen ends with, and whether it was left by cancelling. */
public interface PickResultCallback {
    void onPickResult(ArrayList list, boolean isCancelation);
}
