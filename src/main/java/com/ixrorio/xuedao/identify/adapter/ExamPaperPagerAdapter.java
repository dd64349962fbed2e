/*
 * Feeds a ViewPager of exam questions, one fragment per page. The constructor walks the raw
 * question list once and stamps each question with its raw index as its question number. It folds
 * each run of consecutive questions that have material and share a material id into a synthetic
 * page of question type 19, which carries the run as its material question list; every other
 * question becomes its own page. getItem picks a fragment class by each page's question type.
 * setPrimaryItem remembers the material page on screen and tells an optional listener, and notice
 * rebuilds every page with paperModel set to 2.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrorio.xuedao.identify.domain.ExamPaper;
import com.ixrorio.xuedao.identify.domain.ExamPaper.ExamPaperModule.ExamPaperList;
import com.ixrorio.xuedao.identify.fragment.ExamPaperEssayQueFragment;
import com.ixrorio.xuedao.identify.fragment.ExamPaperFillBlankFragment;
import com.ixrorio.xuedao.identify.fragment.ExamPaperJudgeFragment;
import com.ixrorio.xuedao.identify.fragment.ExamPaperMultipleFragment;
import com.ixrorio.xuedao.identify.fragment.ExamPaperSingleFragment;
import com.ixrorio.xuedao.identify.fragment.MaterialQuestionParentFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamPaperPagerAdapter extends FragmentStatePagerAdapter {

	private List<ExamPaperList> mExamPaperList;  //装载数据的集合
	/**
	 * Pages actually shown: plain questions plus the synthetic type-19 pages. getCount and getItem
	 * read only this list, so its indexes are pager positions, not raw question indexes.
	 */
	public List<ExamPaperList> mValidExamPaperList;
	/**
	 * Receives a copy of a material run when a material id change or the end of the raw list
	 * closes it.
	 */
	public List<List<ExamPaperList>> mMaterialExamPaper;
	private int paperModel;
	public int practiceMode;
	public int examType;
	/**
	 * Last position passed to setPrimaryItem; starting at -1 makes the first call always count as
	 * a change.
	 */
	int location = -1;

	private PrimaryItemInterface mPrimaryItemInterface;
	/**
	 * Last material page made primary; moving to a non-material page leaves it unchanged, so it
	 * can point at an earlier page.
	 */
	private MaterialQuestionParentFragment currentFragment;

	public ExamPaperPagerAdapter(FragmentManager fm, List<ExamPaperList> examPaperList, int paperModel, int practiceMode,
								 int examType) {
		super(fm);
		mExamPaperList = examPaperList;
		this.paperModel = paperModel;
		this.practiceMode = practiceMode;
		this.examType = examType;
		mValidExamPaperList = new ArrayList<>();
		mMaterialExamPaper = new ArrayList<>();
		// Run of material questions being collected; it is copied whenever a page is built from it
		// and then cleared, so no page shares this list.
		List<ExamPaperList> list = new ArrayList<>();
		for(int i = 0; i < mExamPaperList.size(); i++){
			// When examType is 7 grouping is skipped entirely, so every question becomes its own
			// page even if it has material.
			if(mExamPaperList.get(i).getHas_material()==1 && examType != 7){ // 材料题
				// The first question has no predecessor to compare against, so it only opens a
				// run; if it is also the last question, the run is closed at once.
				if(i==0){
					mExamPaperList.get(i).setQuestionNo(i); // 给mExamPaperList也设置题号
					list.add(mExamPaperList.get(i));
					if(i==mExamPaperList.size()-1){
						mMaterialExamPaper.add(new ArrayList<>(list));
						ExamPaperList examPaperList2 = new ExamPaper().new ExamPaperModule(). new ExamPaperList();  // 将材料题拜访到一个List里面，作为界面
						examPaperList2.setQuestion_type(19);
						examPaperList2.setMaterial_question(new ArrayList(list));
						mValidExamPaperList.add(examPaperList2);
						list.clear();
					}
					continue;
				}
				// 如果当前题目的材料id和上一题目的材料id不同,那么就是下一个材料题的开始，将list存到mMaterialExamPaper，并且list重新开始装材料了,并加注标记，这段是添加的是前一个材料题
				if((mExamPaperList.get(i-1).getHas_material()==1) && (mExamPaperList.get(i-1).getMaterial_id()!=mExamPaperList.get(i).getMaterial_id())){
					mMaterialExamPaper.add(new ArrayList<>(list));
					ExamPaperList examPaperList2 = new ExamPaper().new ExamPaperModule(). new ExamPaperList();  // 将材料题拜访到一个List里面，作为界面
					examPaperList2.setQuestion_type(19);
					// Records i, the raw index where the new run begins.
					examPaperList2.setQuestion_big_No(i);
					examPaperList2.setMaterial_question(new ArrayList(list));
					mValidExamPaperList.add(examPaperList2);
					list.clear();
					// 如果当前题目的材料id和上一题目的材料id不同，就是下一个能开始的，在添加后面的一个
					mExamPaperList.get(i).setQuestionNo(i); // 给mExamPaperList也设置题号
					list.add(mExamPaperList.get(i));
					// If the question that opens a new run is also the last one, it becomes a
					// one-question page immediately.
					if(i==mExamPaperList.size()-1){
						mMaterialExamPaper.add(new ArrayList<>(list));
						ExamPaperList examPaperList3 = new ExamPaper().new ExamPaperModule(). new ExamPaperList();  // 将材料题拜访到一个List里面，作为界面
						examPaperList3.setQuestion_type(19);
						examPaperList3.setQuestion_big_No(i);
						examPaperList3.setMaterial_question(new ArrayList(list));
						mValidExamPaperList.add(examPaperList3);
						list.clear();
					}
					continue;
				}
				// 不是要新开始的，就将这一个作为当前的题目
				mExamPaperList.get(i).setQuestionNo(i); // 给mExamPaperList也设置题号
				list.add(mExamPaperList.get(i));
				// The end of the input closes the current run. Example: raw list [A material 5, B
				// material 5, C plain, D material 8] gives pages [group A,B; C; group D], so
				// getCount is 3 and C keeps question number 2.
				if(i==mExamPaperList.size()-1){
					mMaterialExamPaper.add(new ArrayList<>(list));
					ExamPaperList examPaperList2 = new ExamPaper().new ExamPaperModule(). new ExamPaperList();  // 将材料题拜访到一个List里面，作为界面
					examPaperList2.setQuestion_type(19);
					examPaperList2.setMaterial_question(new ArrayList(list));
					mValidExamPaperList.add(examPaperList2);
					list.clear();
				}

			}else {   //不是材料题
				mExamPaperList.get(i).setQuestionNo(i); // 给mExamPaperList也设置题号
				// 如果之前有材料题，就将材料加入做一个完整的列表加入界面
				if(list.size()!=0){
					ExamPaperList examPaperList2 = new ExamPaper().new ExamPaperModule(). new ExamPaperList();  // 将材料题拜访到一个List里面，作为界面
					examPaperList2.setQuestion_type(19);
					examPaperList2.setMaterial_question(new ArrayList(list));
					mValidExamPaperList.add(examPaperList2);
					list.clear();
				}
				mValidExamPaperList.add(mExamPaperList.get(i));
			}
		}
	}

	@Override
	public Fragment getItem(int location) {  //得到当前界面

		Bundle bundle = new Bundle();
		// The location parameter shadows the field of the same name, so here it is the requested
		// position. Types 1, 2, 4 and 7 and the synthetic 19 have their own fragments, and every
		// other type falls to the essay fragment; apart from the material page, each branch passes
		// the same arguments.
		if (mValidExamPaperList.get(location).getQuestion_type() == 1) {  //判断是几题给不同fragment
			ExamPaperSingleFragment fragment = new ExamPaperSingleFragment();
			bundle.putSerializable("exam_paper", mValidExamPaperList.get(location));
			// The whole page list goes along so the fragment can look beyond its own page; the
			// cast holds because the list is the ArrayList built in the constructor.
			bundle.putSerializable("exam_paper_list", (Serializable) mValidExamPaperList);
			bundle.putInt("current_page", location);
			bundle.putInt("paper_model", paperModel);
			bundle.putInt("practice_mode", practiceMode);
			fragment.setArguments(bundle);
			return fragment;
		}else if (mValidExamPaperList.get(location).getQuestion_type() == 2) {
			ExamPaperMultipleFragment fragment = new ExamPaperMultipleFragment();
			bundle.putSerializable("exam_paper", mValidExamPaperList.get(location));
			bundle.putSerializable("exam_paper_list", (Serializable) mValidExamPaperList);
			bundle.putInt("current_page", location);
			bundle.putInt("paper_model", paperModel);
			bundle.putInt("practice_mode", practiceMode);
			fragment.setArguments(bundle);
			return fragment;
		}else if (mValidExamPaperList.get(location).getQuestion_type() == 4) {
			ExamPaperJudgeFragment fragment = new ExamPaperJudgeFragment();
			bundle.putSerializable("exam_paper", mValidExamPaperList.get(location));
			bundle.putSerializable("exam_paper_list", (Serializable) mValidExamPaperList);
			bundle.putInt("current_page", location);
			bundle.putInt("paper_model", paperModel);
			bundle.putInt("practice_mode", practiceMode);
			fragment.setArguments(bundle);
			return fragment;
		}else if(mValidExamPaperList.get(location).getQuestion_type() == 7) {
			ExamPaperFillBlankFragment fragment = new ExamPaperFillBlankFragment();
			bundle.putSerializable("exam_paper", mValidExamPaperList.get(location));
			bundle.putSerializable("exam_paper_list", (Serializable) mValidExamPaperList);
			bundle.putInt("current_page", location);
			bundle.putInt("paper_model", paperModel);
			bundle.putInt("practice_mode", practiceMode);
			fragment.setArguments(bundle);
			return fragment;

		}else if(mValidExamPaperList.get(location).getQuestion_type() == 19) {
			MaterialQuestionParentFragment materialQuestionParentFragment = new MaterialQuestionParentFragment();
			// A material page gets only its own page, whose material question list holds the
			// grouped questions; no full page list is passed.
			bundle.putSerializable("exam_paper", mValidExamPaperList.get(location));
			bundle.putInt("current_page", location);
			bundle.putInt("paper_model", paperModel);
			bundle.putInt("practice_mode", practiceMode);
			materialQuestionParentFragment.setArguments(bundle);
			return materialQuestionParentFragment;
		}else {
			ExamPaperEssayQueFragment fragment = new ExamPaperEssayQueFragment();
			bundle.putSerializable("exam_paper", mValidExamPaperList.get(location));
			bundle.putSerializable("exam_paper_list", (Serializable) mValidExamPaperList);
			bundle.putInt("current_page", location);
			bundle.putInt("paper_model", paperModel);
			bundle.putInt("practice_mode", practiceMode);
			fragment.setArguments(bundle);
			return fragment;
		}


	}

	/**
	 * 当前页面变化时，如果是材料题页面，记录当前的MaterialQuestionParentFragment并通知监听者
	 * */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The pager can call this again for the same position, so the work runs only when the
		// position actually changes.
		if(location != position){
			if(mValidExamPaperList.get(position).getQuestion_type()==19){
				// getItem builds a MaterialQuestionParentFragment for every type-19 page, so the
				// object the pager hands back for that position has this class.
				currentFragment = (MaterialQuestionParentFragment) object;
				if(mPrimaryItemInterface!=null){
					if(currentFragment != null){
						// The listener receives no argument and can fetch the fragment through
						// getCurrentFragment.
						mPrimaryItemInterface.primaryItem();
					}
				}
			}
			// Updated on every change, including moves to non-material pages.
			location = position;
		}

	}

	public MaterialQuestionParentFragment getCurrentFragment(){
		return currentFragment;
	}

	public interface PrimaryItemInterface{
		void primaryItem();
	}

	@Override
	public int getCount() {
		return mValidExamPaperList.size();   //返回数组大小，即fragment个数
	}

	/**
	 * 将paperModel设为2并刷新所有页面
	 * */
	public void notice() {
		// Set before the refresh so the pages that getItem rebuilds carry paper model 2 in their
		// arguments.
		paperModel = 2;
		notifyDataSetChanged();
	}

	/**
	 * 设置 List项目Fragment是否可见接口
	 * 参数 PrimaryItemInterface
	 * */
	public void setPrimaryItemListener(PrimaryItemInterface primaryItemInterface){
		mPrimaryItemInterface = primaryItemInterface;
	}

	/**
	 * 重写getItemPosition方法，防止notifyDataSetChanged 之后 Item没有更新
	 * */
	@Override
	public int getItemPosition(Object object) {
		// Because no page keeps its position, every existing page is destroyed on a refresh and
		// created again through getItem.
		return POSITION_NONE;
	}

}
