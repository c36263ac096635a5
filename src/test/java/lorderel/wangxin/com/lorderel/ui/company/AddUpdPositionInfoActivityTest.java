/*
 * Exercises the company's position form from the Me menu's position management. A company is
 * registered and approved, and the add form is filled field by field: pickers through pick, nested
 * category screens through choose and back, dates through date, welfare tags by tapping rows of a
 * recycler view. The result is checked on the list row in the app and again by reading the stored
 * position from the server by its ecd200 id. The edit test instead creates an offline position
 * directly through the API, opens it from the list's other tab and saves it unchanged, to show its
 * tags are kept.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeProvinceAndCityActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeProvinceAndCtiyChildActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeTypeWorkActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeWorkTypeChildActivity;
import support.AppTest;

import static cn.com.norronix.dfjy.ui.fragment.HomeFragmentTest.loginApi;
import static lorderel.wangxin.com.lorderel.ui.LoginActivityTest.registerCompany;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.approved;
import static lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivityTest.menu;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeBasicInfoActivityTest.pick;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.back;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.date;
import static lorderel.wangxin.com.lorderel.ui.resume.ResumeJobExpActivityTest.text;
import static lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeAllActivityTest.choose;
import static org.junit.Assert.assertEquals;

/**
 * Publishing a position, and editing one, from the Me menu's 职位管理.
 */
public class AddUpdPositionInfoActivityTest extends AppTest {

    /** The rows of the list once it shows the number of them. */
    public static RecyclerView rows(PositionAdmActivity positions, int count) {
        // Waits for the adapter to hold the expected count, then idle() runs so the rows are laid
        // out before callers reach them with getChildAt.
        RecyclerView rows = positions.findViewById(R.id.collectionListView);
        await(() -> rows.getAdapter().getItemCount() == count);
        idle();
        return rows;
    }

    /** The position as the server gives it, and the names of its welfare tags. */
    private static String saved(String ecd200, String... fields) throws Exception {
        // Returns the cd20 values in the order the fields are given, then the code_name of every
        // tag whose selected is "1", all joined by single spaces; fields aaq001 with tags 01 and
        // 03 selected give "仓管员 五险一金 包住".
        JsonObject info = api("company/postPublish/getCd20InfoNew", User.get().token, map("ecd200", ecd200)).getAsJsonObject("obj");
        List<String> values = new ArrayList<>();
        for (String field : fields) {
            values.add(info.getAsJsonObject("cd20").get(field).getAsString());
        }
        for (JsonElement tag : info.getAsJsonArray("ecd001_list")) {
            if ("1".equals(tag.getAsJsonObject().get("selected").getAsString())) {
                values.add(tag.getAsJsonObject().get("code_name").getAsString());
            }
        }
        return String.join(" ", values);
    }

    /**
     * Expects the toast straight after the tap, so it suits only refusals that come before any
     * request; the real save is done with click and back instead.
     */
    private static void save(AddUpdPositionInfoActivity form, String toast) throws InterruptedException {
        click(form, R.id.title_righttv);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishPosition() throws Exception {
        registerCompany("dafeng-pub", "secret2");
        PositionAdmActivity positions = (PositionAdmActivity) menu(approved("dafeng-pub"), 1);
        click(positions, R.id.fl_addPosition);
        AddUpdPositionInfoActivity add = next(positions, AddUpdPositionInfoActivity.class);
        // Saving the empty form is refused with the position-type hint first.
        save(add, add.getString(R.string.position_type_hint));
        click(add, R.id.et_position_type);
        pick(0);
        type(add, R.id.et_position_name, "叉车司机");
        click(add, R.id.et_position_gongzhong);
        ResumeTypeWorkActivity types = next(add, ResumeTypeWorkActivity.class);
        choose(types, 1, ResumeWorkTypeChildActivity.class, 2);
        back(types, add);
        click(add, R.id.et_position_zsfs);
        pick(0);
        type(add, R.id.et_position_num, "3");
        click(add, R.id.et_position_salary);
        pick(2);
        click(add, R.id.et_position_xl);
        pick(4);
        click(add, R.id.et_position_exp);
        pick(1);
        click(add, R.id.et_position_sex);
        pick(0);
        type(add, R.id.et_position_startYears, "16");
        type(add, R.id.et_position_endYears, "45");
        // A start age of 16 is refused; it is corrected to 20 below while the end age stays 45.
        save(add, "起始年龄不能小于18岁");
        type(add, R.id.et_position_startYears, "20");
        // Today's date is the start date, so the start is never before the day the test runs.
        LocalDate today = LocalDate.now();
        click(add, R.id.et_position_startTime);
        date(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        // Open-ended: the end date is 至今.
        click(add, R.id.et_position_endTime);
        date(null, 0, 0);
        type(add, R.id.et_pisition_context, "驾驶叉车装卸货物");
        type(add, R.id.et_pisition_yaoqiu, "持叉车证");
        click(add, R.id.et_position_city);
        ResumeProvinceAndCityActivity areas = next(add, ResumeProvinceAndCityActivity.class);
        choose(areas, 5, ResumeProvinceAndCtiyChildActivity.class, 3);
        back(areas, add);
        type(add, R.id.et_position_address, "大丰港二期码头");
        type(add, R.id.et_position_username, "李娜");
        // Rows 0 and 2 of the tag list are tapped, and they come back from the server as 五险一金 and
        // 包住; idle() lets the taps settle before saving.
        RecyclerView tags = add.findViewById(R.id.ll_label);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        click(add, R.id.title_righttv);
        back(add, positions);
        // The success toast is read only after back(add, positions), since this save waits on the
        // server.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = rows(positions, 1);
        TextView name = rows.getChildAt(0).findViewById(R.id.tv_jobName);
        TextView salary = rows.getChildAt(0).findViewById(R.id.tv_jobMoney);
        assertEquals("叉车司机 3000-5000元", name.getText() + " " + salary.getText());
        // The new id is the first entry of the company's list endpoint, which holds just this
        // position, as rows(positions, 1) has shown.
        String ecd200 = api("company/postPublish/Select1", User.get().token, map("ecd001", User.get().getBaseinfoid()))
                .getAsJsonObject("obj").getAsJsonArray("list").get(0).getAsJsonObject().get("ecd200").getAsString();
        // Values follow the field order passed in: 全职, the work type, 长期, the education,
        // experience 不限, 大丰区, the end date 至今, then the two tags.
        assertEquals("全职 计算机软件工程技术人员 长期 中等专科 不限 大丰区 至今 五险一金 包住", saved(ecd200, "ecc06z_name",
                "aca112_name", "aac116_name", "aac011_name", "ecc07r_name", "aab301_name", "ecc073_str"));
    }

    @Test
    public void editKeepsItsTags() throws Exception {
        registerCompany("dafeng-edit", "secret2");
        JsonObject user = loginApi("dafeng-edit", "secret2");
        String token = user.get("token").getAsString();
        // The position is created straight through the API with tags 01 and 03 and then taken
        // offline, so the form opens an existing record without the add screen.
        String ecd200 = api("company/postPublish/save", token, map("userid", user.get("userid").getAsString(),
                "ecd001", user.get("baseinfoid").getAsString(), "ecd200", "", "ecc06z", "1", "aaq001", "仓管员", "aca112", "4010101",
                "aac116", "1", "ecc07n", "2", "acb21i", "02", "aac011", "61", "eec103", "2020", "ecc07r", "0", "acb221", "20",
                "acb222", "40", "ecc072_str", "2026-01-01", "ecc073_str", "2099-12-31", "acb216", "管理仓库", "aac115", "细心",
                "aab301", "320904", "acb204", "大丰港", "aae045", "王芳", "ecd001_list", "01,03")).get("obj").getAsString();
        api("company/postPublish/Offline", token, map("ecd200", ecd200));
        PositionAdmActivity positions = (PositionAdmActivity) menu(approved("dafeng-edit"), 1);
        // ll_delivery switches the list to the tab where the offline position is the only row.
        click(positions, R.id.ll_delivery);
        rows(positions, 1).getChildAt(0).findViewById(R.id.ll_position_editor).performClick();
        AddUpdPositionInfoActivity edit = next(positions, AddUpdPositionInfoActivity.class);
        // The form fills itself after loading the record, so the test waits until the name field
        // has text.
        await(() -> text(edit, R.id.et_position_name).length() > 0);
        // The fields show names rather than the codes sent to save, and the end date as stored.
        assertEquals("全职 采购员 2000-3000元 大丰区 2099-12-31", String.join(" ", text(edit, R.id.et_position_type),
                text(edit, R.id.et_position_gongzhong), text(edit, R.id.et_position_salary), text(edit, R.id.et_position_city),
                text(edit, R.id.et_position_endTime)));
        // Saved unchanged, it still offers the tags it had.
        click(edit, R.id.title_righttv);
        back(edit, positions);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // aaq001 is the name sent as 仓管员; the tags 01 and 03 sent at creation must still be
        // selected after the unchanged save.
        assertEquals("仓管员 五险一金 包住", saved(ecd200, "aaq001"));
    }
}
