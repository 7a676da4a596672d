/*
 * Stand-in for the hosting platform's custom control: keeps, in order, what was pushed to the
 * browser through it.
 */
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

public class CustomControl {

    private final List<Object> data = new ArrayList<>();

    public void setData(Object value) {
        data.add(value);
    }

    public List<Object> getData() {
        return data;
    }
}
