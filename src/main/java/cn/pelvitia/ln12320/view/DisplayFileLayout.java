/*
 * A LinearLayout that rebuilds its children from a list of submitted material entries, one row per
 * entry showing the material name and a colored review status. Entries with material code "1041"
 * get a row with a single image, which shows the first picture. All other entries get a row whose
 * UploadSuccessLayout receives the full picture list. setStatusText maps the four status codes to
 * text and color.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.UploadFilesBean;
import cn.pelvitia.ln12320.tools.GlideUtils;

import java.util.List;

/**
 * 资料提交后展示
 */

public class DisplayFileLayout extends LinearLayout{
    public DisplayFileLayout(Context context) {
        this(context, null);

    }

    public DisplayFileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisplayFileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 绑定图片
     * @param fileAddressList
     */
    public void bindFiles(List<UploadFilesBean.DataEntity.ListEntity> fileAddressList) {
        // Clearing first makes each call a full replacement, so binding again does not duplicate
        // rows.
        removeAllViews();

        for(UploadFilesBean.DataEntity.ListEntity entity:fileAddressList){
            // equals is called on the material code, so every entry must have a non-null code.
            if(entity.getMaterialCode().equals("1041")){
                View view = View.inflate(getContext(), R.layout.item_upload_qm, null);
                TextView tv_title= (TextView) view.findViewById(R.id.qm_title);
                TextView type= (TextView) view.findViewById(R.id.qm_example);
                ImageView iv_img= (ImageView) view.findViewById(R.id.qm_lineView);
                tv_title.setText(entity.getMaterial());
                setStatusText(entity.getType(),type);
                // With an empty picture list the image view keeps whatever the layout gives it.
                if(entity.getPicList().size()>0)
                    GlideUtils.loadImage(getContext(),iv_img,entity.getPicList().get(0).getUrl());

                addView(view);

            }else {
                View view = View.inflate(getContext(), R.layout.item_display_file, null);
                TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
                TextView type= (TextView) view.findViewById(R.id.tv_type);
                UploadSuccessLayout multiImageView= (UploadSuccessLayout) view.findViewById(R.id.fileSuccessLayout);
                tv_title.setText(entity.getMaterial());
                setStatusText(entity.getType(),type);
               // The whole picture list goes to UploadSuccessLayout, which decides how to lay the
               // pictures out.
               multiImageView.setPhotos(entity.getPicList());

                addView(view);
            }
        }


    }
    /**
     * 根据资料状态 设置status文字和颜色
     *  资料提交状态 【301 待上传保险公司，302 上传成功 待审核，303 审核成功 ，304 初次审核失败】
     * @param type
     */
    public void setStatusText(int type,TextView textView){
        // Only 301 to 304 are handled; any other code leaves the view's text and color as
        // inflated.
        if(type==301){
            textView.setTextColor(getContext().getResources().getColor(R.color.word_orange_color));
            textView.setText("未上传保险公司");
        }else if(type==302){
            textView.setTextColor(getContext().getResources().getColor(R.color.green_select));
            textView.setText("上传成功待审核");
        }else if(type==303){
            textView.setTextColor(getContext().getResources().getColor(R.color.login_forgot_pwd));
            textView.setText("审核成功");
        }else if(type==304){
            textView.setTextColor(getContext().getResources().getColor(R.color.red_btn_bg_color));
            textView.setText("审核失败(次品)");
        }



    }

}
