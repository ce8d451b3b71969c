// Stands in for me.drakeet:multitype 3.x's Items (an ArrayList of the list's rows); that old
// JCenter artifact is served by no registry. Only the list itself is used.
package me.drakeet.multitype;

import java.util.ArrayList;

public class Items extends ArrayList<Object> {
}
