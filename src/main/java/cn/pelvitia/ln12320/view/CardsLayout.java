/*
 * Lists visit cards, one inflated row per card with an icon, a card-kind label and a masked card
 * number. Tapping a row opens the deletion screen for that card, and the view hides itself when
 * there are no cards.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.DeleteCardActivity;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.tools.StringUtils;

import java.util.List;

/**
 * 就诊卡列表
 */
public class CardsLayout extends LinearLayout {

    /**
     * Both shorter constructors chain to the three-argument one, passing null attributes and
     * default style 0.
     */
    public CardsLayout(Context context) {
        this(context, null);
    }

    public CardsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Each call clears previous rows before adding new ones. A null or empty list hides the view
     * but leaves the old rows in place.
     */
    public void setCards(List<CardsBean.DataEntity> list) {
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        removeAllViews();

        for (final CardsBean.DataEntity card : list) {
            View view = View.inflate(getContext(), R.layout.layout_cards, null);
            ImageView image = (ImageView) view.findViewById(R.id.icon_card);
            TextView cardName = (TextView) view.findViewById(R.id.tv_person_center);
            TextView cardId = (TextView) view.findViewById(R.id.id_numb);

            // Card type "1" is shown as a health card, with its number passed through
            // maskFirstAndLastFour. Any other type is shown as a diagnosis card using
            // maskLastFour, and both are prefixed with getHasName.
            if (card.getCardType().equals("1")){
                cardName.setText("健康卡");
                image.setImageResource(R.drawable.icon_health_card);
                cardId.setText(card.getHasName()+ StringUtils.maskFirstAndLastFour(card.getUpCard()));
            }else {
                cardName.setText("诊疗卡");
                image.setImageResource(R.drawable.icon_diagnosis_card);
                cardId.setText(card.getHasName()+ StringUtils.maskLastFour(card.getUpCard()));
            }
           

            addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteCardActivity.start(getContext(), card);
                }
            });

        }
    }
}
