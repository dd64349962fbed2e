/*
 * Turns the project module configuration into the parallel lists that a module grid needs, and
 * answers feature questions from the same configuration. Each deal method reads the configuration
 * from the model and keeps only entries whose im_id is in the caller's id array. It rebuilds the
 * shared title, background, id and title-map fields and then calls showUsageMoudle followed by
 * setEngagedId on the view. The fields are replaced on every call, so they always belong to the
 * latest one. The remaining queries read the configuration from the application singleton. They
 * report whether a given im_id appears in a particular section, or return the matching face-check
 * entry.
 */
package com.ixrorio.xuedao.identify.mvp.presenter;

import com.ixrorio.libmvp.base.BasePresenter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.ProjectModule;
import com.ixrorio.xuedao.identify.mvp.contract.UsageMoudleContract;
import com.ixrorio.xuedao.identify.mvp.model.UsageMoudleModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UsageMoudlePresenter extends BasePresenter<UsageMoudleContract.Model, UsageMoudleContract.View> implements UsageMoudleContract.Presenter {
    /**
     * Background values looked up in the caller's value map for each kept module; an entry is null
     * where the map has no key.
     */
    private List<Integer> vaidColumnBg;
    /**
     * Titles of the kept modules, index-aligned with vaidColumnBg and engagedMoudleId.
     */
    private List<String> vaidColumnTitle;
    /**
     * im_ids of the kept modules, in the same order as the title list.
     */
    private List<Integer> engagedMoudleId;
    /**
     * im_id-to-title map passed to setEngagedId; the learn-page and exam-center methods leave it
     * empty.
     */
    private HashMap<Integer, String> columnTitle;

    /**
     * Explanation texts, filled only by dealUsageMoudleOfLearnCenter and aligned with the title
     * list.
     */
    private List<String> vaidColumnExplain;

    @Override
    protected UsageMoudleContract.Model createModule() {
        return new UsageMoudleModel();
    }

    /**
     * Output order follows the configuration, not the id array: with id {4, 110} and index_nav
     * ordered 110, 5, 4, the view gets 110's title first and then 4's.
     */
    @Override
    public void dealUsageMoudle(Integer[] id, HashMap<Integer, Integer> value) {
        ProjectModule projectModule = mModel.getUsageMoudle();

        // A missing configuration shows the error view and returns before the fields are rebuilt,
        // so they keep the previous call's contents.
        if (projectModule == null) {
            getView().showDataErrorView("");
            return;
        }
        vaidColumnBg = new ArrayList<>();
        vaidColumnTitle = new ArrayList<>();
        engagedMoudleId = new ArrayList<>();
        columnTitle = new HashMap<>();
        for (int i = 0; i < projectModule.getIndex_nav().size(); i++) {
            // Arrays.asList wraps the array and contains compares with equals, so this is a linear
            // scan of id for each configuration entry.
            if (Arrays.asList(id).contains(projectModule.getIndex_nav().get(i).getIm_id())) {
                vaidColumnTitle.add(projectModule.getIndex_nav().get(i).getIm_title());
                vaidColumnBg.add(value.get(projectModule.getIndex_nav().get(i).getIm_id()));
                engagedMoudleId.add(projectModule.getIndex_nav().get(i).getIm_id());
                columnTitle.put(projectModule.getIndex_nav().get(i).getIm_id(), projectModule.getIndex_nav().get(i).getIm_title());


            }
        }
        ((UsageMoudleContract.View) getView()).showUsageMoudle(vaidColumnTitle, vaidColumnBg, 0);
        ((UsageMoudleContract.View) getView()).setEngagedId(engagedMoudleId, columnTitle, 0);

    }


    /**
     * Filters zs_online_study the same way, but a kept module 158 also contributes its first child
     * with im_id 164, which is appended after all top-level entries. For example, id {158, 160}
     * with entries 158 and 160, where 158 has a 164 child, gives titles for 158, 160, then 164.
     */
    @Override
    public void dealUsageMoudleOfLearnPage(Integer[] id, HashMap<Integer, Integer> value) {
        ProjectModule projectModule = mModel.getUsageMoudle();
        List<ProjectModule.ProjectModuleInfo> testArr = new ArrayList<>();
        vaidColumnBg = new ArrayList<>();
        vaidColumnTitle = new ArrayList<>();
        engagedMoudleId = new ArrayList<>();
        columnTitle = new HashMap<>();
        boolean isHaveMoveToTheExam = false;
        ProjectModule.ProjectModuleInfo thistotheonlineexam = null;

        for (int i = 0; i < projectModule.getZs_online_study().size(); i++) {
            if (Arrays.asList(id).contains(projectModule.getZs_online_study().get(i).getIm_id())) {
                // The child is taken whether or not 164 itself is in the id array; only the parent
                // 158 has to be enabled.
                if (projectModule.getZs_online_study().get(i).getIm_id() == 158) {
                    List<ProjectModule.ProjectModuleInfo> projectModuleInfos = projectModule.getZs_online_study().get(i).getNext_level();
                    for (int z = 0; z < projectModuleInfos.size(); z++) {
                        if (projectModuleInfos.get(z).getIm_id() == 164) {
                            thistotheonlineexam = projectModuleInfos.get(z);
                            isHaveMoveToTheExam = true;
                            // Stops at the first 164 child, so at most one extra entry is
                            // appended.
                            break;
                        }
                    }
                }
                vaidColumnTitle.add(projectModule.getZs_online_study().get(i).getIm_title());
                vaidColumnBg.add(value.get(projectModule.getZs_online_study().get(i).getIm_id()));
                engagedMoudleId.add(projectModule.getZs_online_study().get(i).getIm_id());


            }
        }
        if (isHaveMoveToTheExam) {
            vaidColumnTitle.add(thistotheonlineexam.getIm_title());
            vaidColumnBg.add(value.get(thistotheonlineexam.getIm_id()));
            engagedMoudleId.add(thistotheonlineexam.getIm_id());
        }
        ((UsageMoudleContract.View) getView()).showUsageMoudle(vaidColumnTitle, vaidColumnBg, 0);
        ((UsageMoudleContract.View) getView()).setEngagedId(engagedMoudleId, columnTitle, 0);
    }

    /**
     * Uses the children of the first online_study entry with im_id 132; if there is none, testArr
     * stays the empty list and the view receives empty lists. The page argument is passed through
     * to both view calls.
     */
    @Override
    public void dealUsageMoudleOfExamCenter(int type, Integer[] id, HashMap<Integer, Integer> value, int page) {
        ProjectModule projectModule = mModel.getUsageMoudle();
        List<ProjectModule.ProjectModuleInfo> testArr = new ArrayList<>();
        vaidColumnBg = new ArrayList<>();
        vaidColumnTitle = new ArrayList<>();
        engagedMoudleId = new ArrayList<>();
        columnTitle = new HashMap<>();
        for (int i = 0; i < projectModule.getOnline_study().size(); i++) {
            if (projectModule.getOnline_study().get(i).getIm_id() == 132) {
                testArr = projectModule.getOnline_study().get(i).getNext_level();
                break;
            }
        }
        for (int i = 0; i < testArr.size(); i++) {
            if (Arrays.asList(id).contains(testArr.get(i).getIm_id())) {
                // Type 1 keeps every enabled child; any other type also drops 217 and 222. For
                // example, type 2 with id {217, 220} keeps only 220.
                if (type == 1 || (testArr.get(i).getIm_id() != 217 && testArr.get(i).getIm_id() != 222)) {
                    vaidColumnTitle.add(testArr.get(i).getIm_title());
                    vaidColumnBg.add(value.get(testArr.get(i).getIm_id()));
                    engagedMoudleId.add(testArr.get(i).getIm_id());
                }
            }
        }
        ((UsageMoudleContract.View) getView()).showUsageMoudle(vaidColumnTitle, vaidColumnBg, page);
        ((UsageMoudleContract.View) getView()).setEngagedId(engagedMoudleId, columnTitle, page);
    }

    /**
     * Filters study_system and also builds the explanation list, then calls the showUsageMoudle
     * overload that takes explanations instead of a page.
     */
    @Override
    public void dealUsageMoudleOfLearnCenter(Integer[] id, HashMap<Integer, Integer> value, HashMap<Integer, String> explain, boolean isZsLearn) {
        ProjectModule projectModule = mModel.getUsageMoudle();
        vaidColumnBg = new ArrayList<>();
        vaidColumnTitle = new ArrayList<>();
        vaidColumnExplain = new ArrayList<>();
        engagedMoudleId = new ArrayList<>();
        columnTitle = new HashMap<>();
        for (int i = 0; i < projectModule.getStudy_system().size(); i++) {

            if (Arrays.asList(id).contains(projectModule.getStudy_system().get(i).getIm_id())) {
                // For the isZsLearn case, 184, 186, 187 and 201 are skipped even when enabled, and
                // they do not appear in any of the lists or the map.
                if (isZsLearn && (projectModule.getStudy_system().get(i).getIm_id() == 184 || projectModule.getStudy_system().get(i).getIm_id() == 186 || projectModule.getStudy_system().get(i).getIm_id() == 187 || projectModule.getStudy_system().get(i).getIm_id() == 201)) {
                    continue;
                }
                vaidColumnTitle.add(projectModule.getStudy_system().get(i).getIm_title());
                vaidColumnBg.add(value.get(projectModule.getStudy_system().get(i).getIm_id()));
                // explain.get yields null for a module with no explanation, which keeps this list
                // the same length as the titles.
                vaidColumnExplain.add(explain.get(projectModule.getStudy_system().get(i).getIm_id()));
                engagedMoudleId.add(projectModule.getStudy_system().get(i).getIm_id());
                columnTitle.put(projectModule.getStudy_system().get(i).getIm_id(), projectModule.getStudy_system().get(i).getIm_title());
            }
        }
        ((UsageMoudleContract.View) getView()).showUsageMoudle(vaidColumnTitle, vaidColumnBg, vaidColumnExplain);
        ((UsageMoudleContract.View) getView()).setEngagedId(engagedMoudleId, columnTitle, 0);
    }

    /**
     * Builds the grid from the enabled children of study_system module 187; the loop does not stop
     * at the first 187, so every such entry contributes its children.
     */
    @Override
    public void dealUsageMoudleOfStatistical(Integer[] id) {

        ProjectModule projectModule = mModel.getUsageMoudle();

        vaidColumnBg = new ArrayList<>();
        vaidColumnTitle = new ArrayList<>();
        engagedMoudleId = new ArrayList<>();
        columnTitle = new HashMap<>();
        // collect the enabled sub-modules of module 187
        for (int i = 0; i < projectModule.getStudy_system().size(); i++) {
            if (projectModule.getStudy_system().get(i).getIm_id() == 187) {
                for (int y = 0; y < projectModule.getStudy_system().get(i).getNext_level().size(); y++) {
                    ProjectModule.ProjectModuleInfo subModule = projectModule.getStudy_system().get(i).getNext_level().get(y);
                    if (Arrays.asList(id).contains(subModule.getIm_id())) {
                        vaidColumnTitle.add(subModule.getIm_title());
                        // No value map is given here, so a null placeholder keeps the background
                        // list as long as the title list.
                        vaidColumnBg.add(null);
                        engagedMoudleId.add(subModule.getIm_id());
                        columnTitle.put(subModule.getIm_id(), subModule.getIm_title());
                    }
                }
            }

        }

        ((UsageMoudleContract.View) getView()).showUsageMoudle(vaidColumnTitle, vaidColumnBg, 0);
        ((UsageMoudleContract.View) getView()).setEngagedId(engagedMoudleId, columnTitle, 0);
    }

    /**
     * Within study_system entry 253, the first child whose id is 242, 249 or 254 decides the
     * result: 1, 2 or 3 in that order of ids. Other children are skipped, and 0 means no such
     * child. For example, children ordered 249 then 242 give 2.
     */
    @Override
    public int showCourseType() {
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();

        for (int i = 0; i < projectModule.getStudy_system().size(); i++) {
            if (projectModule.getStudy_system().get(i).getIm_id() == 253) {
                List<ProjectModule.ProjectModuleInfo> couse_type = projectModule.getStudy_system().get(i).getNext_level();
                for (int j = 0; j < couse_type.size(); j++) {
                    if (couse_type.get(j).getIm_id() == 242) {
                        return 1;
                    } else if (couse_type.get(j).getIm_id() == 249) {
                        return 2;
                    } else if (couse_type.get(j).getIm_id() == 254) {
                        return 3;
                    }
                }
            }
        }
        return 0;


    }

    @Override
    public int learningControl() {
        MyApplication.getInstance().getProjectModule();
        int result = 0;

        return result;
    }

    @Override
    public boolean needPay() {
        // Like the presence checks below, this reads the application singleton's configuration,
        // not mModel; true when online_study holds an entry with im_id 257.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        boolean needPay = false;
        for (int i = 0; i < projectModule.getOnline_study().size(); i++) {
            if (projectModule.getOnline_study().get(i).getIm_id() == 257) {
                needPay = true;
                break;
            }
        }
        return needPay;
    }

    @Override
    public boolean showProtocolCheck() {
        // True when the agreement section holds an entry with im_id 215.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        boolean showProtocolCheck = false;
        for (int i = 0; i < projectModule.getAgreement().size(); i++) {
            if (projectModule.getAgreement().get(i).getIm_id() == 215) {
                showProtocolCheck = true;
                break;
            }
        }

        return showProtocolCheck;
    }

    @Override
    public boolean showExamApply() {
        // Tests for the same module 132 whose children dealUsageMoudleOfExamCenter lists.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        boolean showExamApply = false;
        for (int i = 0; i < projectModule.getOnline_study().size(); i++) {
            if (projectModule.getOnline_study().get(i).getIm_id() == 132) {
                showExamApply = true;
                break;
            }
        }

        return showExamApply;
    }

    @Override
    public boolean showStudentCard() {
        // True when my_study holds an entry with im_id 295.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        boolean showStudentCard = false;
        for (int i = 0; i < projectModule.getMy_study().size(); i++) {
            if (projectModule.getMy_study().get(i).getIm_id() == 295) {
                showStudentCard = true;
                break;
            }
        }

        return showStudentCard;
    }

    @Override
    public boolean showCoursePrice() {

        // True when subject_detail holds an entry with im_id 230.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        boolean showPrice = false;
        for (int i = 0; i < projectModule.getSubject_detail().size(); i++) {
            if (projectModule.getSubject_detail().get(i).getIm_id() == 230) {
                showPrice = true;
                break;
            }
        }

        return showPrice;
    }

    @Override
    public boolean needLiveCheck() {
        // Same test as needFaceCheck(192).
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        boolean isNeedLiveCheck = false;
        for (int i = 0; i < projectModule.getFace_check().size(); i++) {
            if (projectModule.getFace_check().get(i).getIm_id() == 192) {
                isNeedLiveCheck = true;
                break;
            }
        }

        return isNeedLiveCheck;
    }


    @Override
    public ProjectModule.VerifaceClassify getFaceModule(int type) {
        // Returns the first veriface_classify entry with the given type, or null when none
        // matches, so callers must handle null.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();

        for (int i = 0; i < projectModule.getVeriface_classify().size(); i++) {
            if (projectModule.getVeriface_classify().get(i).getVeriface_type() == type) {
                return projectModule.getVeriface_classify().get(i);
            }
        }
        return null;
    }

    @Override
    public boolean hideTextbook() {
        // Presence of 264 in study_system means hide; absence keeps the textbook shown.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        boolean hideTextbook = false;
        for (int i = 0; i < projectModule.getStudy_system().size(); i++) {
            if(projectModule.getStudy_system().get(i).getIm_id()==264){
                hideTextbook = true;
                break;
            }
        }

        return hideTextbook;
    }

    @Override
    public boolean hideDataDown() {
        // Same rule as hideTextbook, but for im_id 265.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        boolean hideDataDown = false;
        for (int i = 0; i < projectModule.getStudy_system().size(); i++) {
            if(projectModule.getStudy_system().get(i).getIm_id()==265){
                hideDataDown = true;
                break;
            }
        }

        return hideDataDown;
    }

    @Override
    public boolean showProgress() {
        // True when show_check holds an entry with im_id 126.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        boolean showProgress = false;
        for (int i = 0; i < projectModule.getShow_check().size(); i++) {
            if(projectModule.getShow_check().get(i).getIm_id()==126){
                showProgress = true;
                break;
            }
        }

        return showProgress;
    }

    @Override
    public int verifaceAction(int type) {
        // Returns the action of the first veriface_classify entry whose type matches, and 1 when
        // none matches.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();

        for (int i = 0; i < projectModule.getVeriface_classify().size(); i++) {
            if (projectModule.getVeriface_classify().get(i).getVeriface_type() == type) {
                return projectModule.getVeriface_classify().get(i).getVeriface_action();
            }
        }
        return 1;
    }

    @Override
    public boolean needFaceCheck(int im_id) {
        // True when the caller's im_id appears in the face_check section.
        ProjectModule projectModule = MyApplication.getInstance().getProjectModule();
        boolean needFaceCheck = false;
        for (int i = 0; i < projectModule.getFace_check().size(); i++) {
            if (projectModule.getFace_check().get(i).getIm_id() == im_id) {
                needFaceCheck = true;
                break;
            }
        }

        return needFaceCheck;
    }

    /**
     * Takes the configuration as an argument and returns "true:" or "false:" followed by a title,
     * or "" when none of 110, 5 or 4 is present.
     */
    @Override
    public String isCertificateType(ProjectModule projectModule) {
        String result = "";
        for (int i = 0; i < projectModule.getIndex_nav().size(); i++) {
            // 110 ends the scan at once, while 5 and 4 only overwrite the result, so a later 110
            // still wins and otherwise the last 5 or 4 seen decides. For example, 5, 4, 110 gives
            // "true:" plus 110's title, and 4, 5 gives "false:" plus 5's title.
            if (projectModule.getIndex_nav().get(i).getIm_id() == 110) {
                result = "true:" + projectModule.getIndex_nav().get(i).getIm_title();
                break;
            } else if (projectModule.getIndex_nav().get(i).getIm_id() == 5) {
                result = "false:" + projectModule.getIndex_nav().get(i).getIm_title();
            }else if(projectModule.getIndex_nav().get(i).getIm_id() == 4){
                result = "false:" + projectModule.getIndex_nav().get(i).getIm_title();
            }
        }
        return result;
    }
}
