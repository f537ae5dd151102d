package mx.com.dorvetec.kidzone.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The drawer's list. Its groups have no child rows, so expanding or collapsing one has nothing to
 * animate; expanding also scrolls the group into view.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        return expandGroup(groupPosition, true);
    }

    public boolean collapseGroupWithAnimation(int groupPosition) {
        return collapseGroup(groupPosition);
    }
}
