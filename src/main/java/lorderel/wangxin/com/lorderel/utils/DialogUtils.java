/*
 * Static helpers for common dialogs: a progress dialog kept in a static field, two confirmation
 * layouts, a date and time picker that writes into a TextView, a phone-number check and a
 * save-to-gallery prompt. showProgress stores the dialog it creates, and hideDialog dismisses and
 * clears that stored dialog, so the two are used as a pair. The other helpers keep their dialogs
 * in locals, except the time picker, which is also held in the static pvTime.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivity;

public class DialogUtils {
    /**
     * Holds only the dialog from the most recent showProgress call; hideDialog sets it back to
     * null.
     */
    public static ProgressDialog dialog;
    public static String TAG;
    public static TimePickerView pvTime;

    public static void showProgress(Context context, String message) {
        showProgress(context, null, message);
    }
    public static void showProgress(Context context, String title, String message) {
        dialog = new ProgressDialog(context);
        // Records the simple class name of the context that last showed a progress dialog.
        TAG = context.getClass().getSimpleName();
        if (title != null)
            dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);//点击外部不响应
        dialog.show();
    }

    /**
     * When no progress dialog is stored, for example after an earlier hide, this does nothing.
     */
    public static void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    /**
     * 展示对话框
     */
    public static void cancelDialog(final Context context, final MeCompanyInfoBean companyBean){

        // 1.创建对话框
        View dialogview = View.inflate(context, R.layout.dialog_yesorno_title, null);
        // 2.将对话框的布局设置给对话框
        final Dialog dialog = new AlertDialog.Builder(context,R.style.Dialog_Fullscreen).setView(dialogview).create();
        // This dialog is a local that shadows the static progress dialog, so these buttons never
        // touch the one hideDialog dismisses.
        Button cancle = (Button) dialogview.findViewById(R.id.cancel);
        TextView tv_version_name = (TextView) dialogview.findViewById(R.id.tv_version_name);
        Button sumbit = (Button) dialogview.findViewById(R.id.sumbit);

        tv_version_name.setText("您好，请先完善您单位基本信息后，等待工作人员审核，未审核情况下，您单位的其他功能不能使用。");
        sumbit.setText("前往");

        // The submit button opens MeCompanyInfoActivity from the given context, with the company
        // bean under "bean" and "type" set to "1", then dismisses this dialog.
        sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MeCompanyInfoActivity.class);
                intent.putExtra("bean", companyBean);
                intent.putExtra("type","1");
                context.startActivity(intent);
                dialog.dismiss();
            }
        });


        // 给取消按钮设置点击事件

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 3.展示对话框
        dialog.show();


    }

    /**
     * 展示对话框
     */
    public static void cancelDialog2(final Context context){

        // 1.创建对话框
        View dialogview = View.inflate(context, R.layout.dialog_sumbit_title, null);
        // 2.将对话框的布局设置给对话框
        final Dialog dialog = new AlertDialog.Builder(context,R.style.Dialog_Fullscreen).setView(dialogview).create();
        // The single button only dismisses the dialog.
        Button sumbit = (Button) dialogview.findViewById(R.id.sumbit);
        sumbit.setOnClickListener(v -> dialog.dismiss());
        // 3.展示对话框
        dialog.show();


    }
    /**
     * 初始化自定义选择控件 ,时间控件
     */
    public static void initCustomTimePicker(Context context,final TextView textView,final String format, boolean hour, boolean minute, boolean second) {//格式，是否显示 时分秒 true显示

        //开始的时间
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(2014,1,23);
        //结束时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2027,2,28);


        // The callback formats the chosen date with the caller's SimpleDateFormat pattern, so the
        // pattern, not the visible columns, decides which fields reach the TextView. Year, month
        // and day columns are always shown, while the hour, minute and second columns follow the
        // three flags.
        pvTime = new TimePickerBuilder(context, (date, v) -> {
            String time = "" + new SimpleDateFormat(format).format(date);
            textView.setText(time);
        }).setContentTextSize(20).setLineSpacingMultiplier(3.0f)
                .setType(new boolean[]{true, true, true, hour, minute, second})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(context,R.color.line)).build();

        // pvTime holds this picker in a static field, replacing any earlier one.
        pvTime.show();
    }


    /**
     * 提交之前进行手机格式验证
     */
    public static boolean checkFaPhoneNumber(Context context, EditText fa_phone) {
        // Empty or whitespace-only input passes; only non-empty input is checked.
        String str = fa_phone.getText().toString().trim();
        if(!TextUtils.isEmpty(str)){
            // The number must be exactly 11 digits starting with 1. For example, "12345678901"
            // passes, while "1234" or "23456789012" fails and shows the format-error toast.
            boolean phonenumber=Pattern.compile("^1[0-9]{10}$").matcher(str).matches();
            if(!phonenumber){
                ToastUtils.show(context.getString(R.string.userphone_format_error));
                return false;
            }
        }
        return true;
    }

    /**
     * 保存图片到系统库代码
     * @param uriString
     */
    public static void saveBitmapSystem(final Activity context, final String uriString){
        // Uses the platform AlertDialog rather than the support-library one above.
        // setCancelable(false) means the back key cannot dismiss it, only the two buttons can.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

        builder.setTitle("提示")
                .setMessage("保存到相册？")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    // The bitmap from BitmapUtils.returnBitmap goes straight to
                    // saveImageToGallery, whose completion callback shows the success toast with
                    // the application context.
                    Bitmap bitmap = BitmapUtils.returnBitmap(uriString);
                    BitmapUtils.saveImageToGallery(context,bitmap,()->
                            Toast.makeText(context.getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show());
                }).setCancelable(false).show();
    }

}
