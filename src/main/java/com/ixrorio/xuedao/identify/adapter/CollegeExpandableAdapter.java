/*
 * Shows a CollegeChoose as an expandable list, where each group is one category from getList() and
 * has exactly one child row. That child hosts a GridViewForScrollView filled by a
 * CollegeChooseAdapter over the category's items, using the top-level class type to pick the cell
 * layout. A tap on a grid cell goes to CollegeChooseActivity.dealClick with the group index and
 * the cell index. For that reason, the context given to the constructor must be that activity.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.CollegeChooseActivity;
import com.ixrorio.xuedao.identify.domain.CollegeChoose;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

public class CollegeExpandableAdapter extends BaseExpandableListAdapter {
	
	private Context mContext;
	private CollegeChoose mCollegeChoose;
	
	public CollegeExpandableAdapter(Context context,CollegeChoose mCollegeChoose) {
		this.mContext = context;
		this.mCollegeChoose = mCollegeChoose;
	}

	@Override
	public int getGroupCount() {
		return mCollegeChoose.getList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has one child, the grid, which shows all of the category's items at once.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mCollegeChoose.getList();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// With one child per group, childPosition is 0 here, so this returns the category's first
		// item.
		return mCollegeChoose.getList().get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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
		GroupViewHolder groupViewHolder;
		if (null == convertView) {
			groupViewHolder = new GroupViewHolder();
			convertView = View.inflate(mContext, R.layout.item_college_group, null);
			groupViewHolder.typeTitle = (TextView) convertView.findViewById(R.id.type_title);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// A null or empty class title hides the header text, so the group shows no title line.
		if(mCollegeChoose.getList().get(groupPosition).getClass_title()!=null&&!mCollegeChoose.getList().get(groupPosition).getClass_title().equals("")){
			groupViewHolder.typeTitle.setText(mCollegeChoose.getList().get(groupPosition).getClass_title());
			groupViewHolder.typeTitle.setVisibility(View.VISIBLE);
		}else{
			groupViewHolder.typeTitle.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (null == convertView) {
			childViewHolder = new ChildViewHolder();
			convertView = View.inflate(mContext, R.layout.item_college_child, null);
			childViewHolder.collegeView = (GridViewForScrollView) convertView.findViewById(R.id.college_grid);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		// A new CollegeChooseAdapter is built on every bind, recycled children included, so the
		// grid always shows the items of the current groupPosition.
		CollegeChooseAdapter mCollegeChooseAdapter = new CollegeChooseAdapter(mContext, mCollegeChoose.getList().get(groupPosition).getList(), mCollegeChoose.getClass_type());
		childViewHolder.collegeView.setAdapter(mCollegeChooseAdapter);
		// groupPosition is final so the listener can capture it. The grid supplies the cell index:
		// the third cell of the second group calls dealClick(1, 2).
		childViewHolder.collegeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((CollegeChooseActivity) mContext).dealClick(groupPosition, position);
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class GroupViewHolder {
		private TextView typeTitle;
	}
	
	class ChildViewHolder {
		private GridViewForScrollView collegeView;
	}

}
