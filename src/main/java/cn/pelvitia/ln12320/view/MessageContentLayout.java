package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.MessageActivity;
import cn.pelvitia.ln12320.activity.MyReplyActivity;
import cn.pelvitia.ln12320.bean.MessageContentBean;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.L;

import java.util.List;

public class MessageContentLayout extends LinearLayout{

    public MessageContentLayout(Context context) {
        this(context, null);
    }

    public MessageContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or empty input hides the layout and keeps any earlier cards. Visibility is only ever
     * set to GONE here.
     */
    public void showMessages(List<MessageContentBean.DataEntity> datas){

        if(null == datas || datas.size() == 0){
            setVisibility(View.GONE);
            return;
        }

        // Rebuilds from scratch so repeated calls do not stack duplicate cards.
        removeAllViews();
        for (MessageContentBean.DataEntity data : datas) {

            // With a null parent the XML root's layout_ attributes are not applied. addView gives
            // the card default parameters.
            View card = inflate(getContext(), R.layout.item_new_message, null);

            ImageView iv_image = (ImageView) card.findViewById(R.id.iv_image);
            TextView tv_title = (TextView) card.findViewById(R.id.tv_title);
            TextView tv_desc = (TextView) card.findViewById(R.id.tv_desc);

            TextView messageNum = (TextView) card.findViewById(R.id.num);

            // Captured in a final local so the click listener sees this card's module.
            final int module = data.getModule();
            GlideUtils.loadImage(getContext(), iv_image, data.getIcon());
            L.logDefaultError("ICON====="+data.getIcon());

            tv_title.setText(data.getTitle());
            tv_desc.setText(data.getDesc());
            // The badge appears only for a positive count. Appending "" keeps setText from taking
            // the int as a string resource id.
            if(data.getNum() > 0){

                messageNum.setVisibility(View.VISIBLE);
                messageNum.setText(data.getNum()+"");
            }else{

                messageNum.setVisibility(View.GONE);
            }

            addView(card);
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Module 3 opens the reply screen. Every other module opens MessageActivity
                    // with that module.
                    if(module == 3){

                        getContext().startActivity(new Intent(getContext(), MyReplyActivity.class));
                    }else{
                        MessageActivity.launch(getContext(), module);
                    }

                }
            });
        }
    }
}
