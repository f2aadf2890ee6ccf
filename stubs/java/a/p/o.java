package a.p;

import java.util.ArrayList;

/**
 * Stand-in for the support library's transition set: its children in y.
 */
public class o extends i {
    public ArrayList<i> y = new ArrayList<>();

    /** Add a child. */
    public o H(i transition) {
        y.add(transition);
        return this;
    }

    /** The child at index. */
    public i I(int index) {
        return y.get(index);
    }

    @Override
    public o clone() {
        o copy = (o) super.clone();
        copy.y = new ArrayList<>();
        for (i child : y) {
            copy.y.add(child.clone());
        }
        return copy;
    }
}
