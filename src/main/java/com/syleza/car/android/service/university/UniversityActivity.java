/*
 * Builds a tabbed screen in which each KnowledgeType becomes one tab view in layoutTabs and one
 * fragment added to layoutContainer. Clicking a tab shows its fragment and hides the others.
 * onCreate binds the views that onPostCreate needs, and typeList is filled before initTypes reads
 * it.
 */
package com.syleza.car.android.service.university;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syleza.car.android.R;
import com.syleza.car.android.base.OnClickListenerWithCheck;
import com.syleza.car.android.base.ui.activity.BaseTitleActivity;

import java.util.ArrayList;

public class UniversityActivity extends BaseTitleActivity {

	@Bind(R.id.layout_tabs)
	LinearLayout  layoutTabs;
	@Bind(R.id.layout_container)
	FrameLayout   layoutContainer;

	private FragmentManager    fragmentManager;
	private ArrayList<KnowledgeType> typeList;

	@Override
	public void onCreate() {
		setTitle("用车宝典");
		setContentView(R.layout.activity_knowledge_list);
		ButterKnife.bind(this);
	}

	@Override
	public void onPostCreate() {
		typeList = getTypeList();
		initTypes();
	}

	private void initTypes() {
		// Drops old tab views and any fragments the manager already holds, so a repeated run does
		// not stack copies in the container.
		layoutTabs.removeAllViews();
		fragmentManager = getSupportFragmentManager();
		if (fragmentManager.getFragments() != null){
			for (Fragment fragment:fragmentManager.getFragments()){
				fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
			}
		}
		// Weight 1 gives every tab an equal share of the row's spare width.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		for (int i = 0; i < typeList.size(); i++) {
			// Copied into a final local so the listener keeps this tab's position rather than the
			// loop counter.
			final    int              index = i;
			KnowledgeType             knowledgeType = typeList.get(i);
			View item          = getLayoutInflater().inflate(R.layout.item_wallet_record_type, null);
			TextView tvType = item.findViewById(R.id.tv_type);
			View line = item.findViewById(R.id.line);
			// showIndex toggles this underline, so it must be stored before the first showIndex
			// call.
			knowledgeType.setLine(line);
			tvType.setText(knowledgeType.type);
			item.setOnClickListener(new OnClickListenerWithCheck() {
				@Override
				public void onTrulyClick(View v) {
					showIndex(index);
				}
			});
			fragmentManager.beginTransaction().add(R.id.layout_container, knowledgeType.universityFragment).commit();
			layoutTabs.addView(item, layoutParams);
		}
		// Starts on the first tab, and does nothing when typeList is empty.
		showIndex(0);
	}

	private void showIndex(int index) {
		// Visits every tab instead of tracking the previous one: index 2 shows the third fragment
		// and underline, and hides the other three.
		for (int i = 0; i < typeList.size(); i++) {
			KnowledgeType         knowledgeType = typeList.get(i);
			if (i==index){
				fragmentManager.beginTransaction().show(knowledgeType.universityFragment).commit();
				knowledgeType.line.setVisibility(View.VISIBLE);
			}else {
				fragmentManager.beginTransaction().hide(knowledgeType.universityFragment).commit();
				knowledgeType.line.setVisibility(View.INVISIBLE);
			}
		}
	}

	private ArrayList<KnowledgeType> getTypeList() {
		ArrayList<KnowledgeType> list = new ArrayList<>();
		// The tab label and the type string sent to the fragment are separate arguments, and they
		// differ for some entries.
		list.add(new KnowledgeType("驾驶技巧",UniversityFragment.newInstance("车辆使用")));
		list.add(new KnowledgeType("维修保养",UniversityFragment.newInstance("维修保养")));
		list.add(new KnowledgeType("保险理赔",UniversityFragment.newInstance("保险及理赔")));
		list.add(new KnowledgeType("汽车百科",UniversityFragment.newInstance("汽车装潢")));
		return list;
	}

	@Override
	public void whenDestroy() {

	}
}
