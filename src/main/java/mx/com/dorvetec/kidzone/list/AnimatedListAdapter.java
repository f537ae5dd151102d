/*
 * Backs the drawer's ExpandableListView with a flat list. Each GroupItem becomes one group row
 * that shows its title in the platform's simple_expandable_list_item_1 layout. Every group reports
 * zero children, so the child methods only return placeholders.
 */
package mx.com.dorvetec.kidzone.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Drawer adapter: one row per GroupItem showing its title. The groups have no child rows.
 */
public class AnimatedListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<GroupItem> items;

    public AnimatedListAdapter(Context context, List<GroupItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero for every group, so the list never asks for a child view and expanding a group adds
        // no rows.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids. Because hasStableIds returns true, the items list must not be
        // reordered while it is shown.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The recycled view is cast straight to a TextView. That works because every group row
        // comes from the same single-TextView layout inflated below.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        view.setText(items.get(groupPosition).title);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Never asked for: every group has zero children.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
