/*
 * Stand-in for the fancybuttons library's FancyButton, which no registry here serves: a plain
 * clickable button that a layout can name, showing its android:text.
 */
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
