/*
 * Fetches the user's visit cards over the network and turns them into an action-sheet menu for
 * switching or adding cards. requestCards sends the request with this object as callback.
 * onSuccess stores the result, and updateCards rebuilds the menu items and title and reports the
 * current card to the activity or to the change listener. showDialog then builds a fresh sheet
 * from those items: tapping a card notifies the listener, and tapping the add item opens the
 * add-card screen. The title and items are set only by updateCards, so showDialog relies on an
 * earlier response.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.content.Intent;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.activity.AddCardsActivity;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.StringUtils;

import com.gghl.view.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectCardListView implements DataCallBack<CardsBean> {

	/*
	 * 就诊卡类型切换事件监听器
	 */
	public interface OnChangeCardListener{
		public void onCardChanged(CardsBean.DataEntity cardsBean);
	}

	private enum ITEM_TYPE
	{
		TYPE_ALL,
		TYPE_ADD,
		TYPE_PATIENT
	}

	private List<DialogItem> items = new ArrayList<>();
	private ActionSheetDialog dialog;
	private OnChangeCardListener changeListener;
	private CardsBean cardsBean;

	/**
	 * Counts every returned card, including those filtered out of the menu.
	 */
	private int cardCount;

	private String title;
	private Context context;
	private BaseActivity activity;
	private CardsBean.DataEntity selectedCard;
	private CardsBean.DataEntity cardBean;
	/**
	 * When true, an add-card entry is appended after the cards.
	 */
	private boolean showAddItem;
	private boolean cardChanged;
	private Hospital.DataEntity hospital;
	private String requestUrl;


	private class DialogItem
	{
		String text;
		CardsBean.DataEntity cardValue;
		ITEM_TYPE itemType;

		DialogItem(String text, CardsBean.DataEntity cardValue, ITEM_TYPE itemType)
		{
			this.text = text;
			this.cardValue = cardValue;
			this.itemType = itemType;
		}
	}

	/*
	 * 就诊卡列表控件
	 */
	public SelectCardListView(Context context,boolean showAddItem,String requestUrl,Hospital.DataEntity hospital, BaseActivity activity ) {
		this.context = context;
		this.activity=activity;
		this.showAddItem=showAddItem;
		this.requestUrl = requestUrl;
		this.hospital=hospital;
		dialog = new ActionSheetDialog(context);
	}
	
	/*
	 * 根据cards更新控件状态
	 */
	private void updateCards() {
		items.clear();
		if(hasCards()) {
		cardCount = cardsBean.getData().size();
		items.clear();
			for (CardsBean.DataEntity card : cardsBean.getData()) {
				// Only cards whose type code is "7" become menu entries, labelled with the name
				// and the masked card number.
				if(card.getCardType().equals("7")) {
					DialogItem item = new DialogItem("诊疗卡" + " ( " + StringUtils.nullToEmpty(card.getName()) + StringUtils.maskLastFour(card.getUpCard()) + " )", card, ITEM_TYPE.TYPE_PATIENT);
					items.add(item);
				}
			}
		if(cardCount > 0) {
			// A stored selection is replaced by the returned card with the same getType value and
			// then reported to the listener; if none matches, the old object is still reported.
			if(selectedCard != null) {
				for(CardsBean.DataEntity card : cardsBean.getData()) {
					if(card.getType() == selectedCard.getType()) {
						selectedCard = card;
						break;
					}
				}
				if(changeListener != null) {
					changeListener.onCardChanged(selectedCard);
				}
			} else {
				// With no stored selection, the activity gets the first returned card, even when
				// that card is not one of the type "7" entries.
				activity.onCardSelected(cardsBean.getData().get(0));
			}
		}
		} else {
			// A missing or empty list tells the activity that no card is selected.
			activity.onCardSelected(null);
		}
		if(showAddItem){
			DialogItem item = new DialogItem("新增就诊卡", null, ITEM_TYPE.TYPE_ADD);
			items.add(item);
		}
		title = "添加或更换就诊卡";
	}
	/*
	 * 查询是否有就诊卡
	 */
	public boolean hasCards() {
		return cardsBean != null && cardsBean.getData() != null && cardsBean.getData().size() != 0;
	}
	
	/*
	 * 发送获取就诊卡请求
	 */
	public void requestCards() {
		NetCon.getCardList(context,"",requestUrl,this,CardsBean.class);
	}

	public void showDialog()
	{
		// A new dialog is built on every call, using the activity rather than the stored context.
		dialog = new ActionSheetDialog(activity);
		dialog.builder();
		dialog.setTitle(title);
		for(final DialogItem item : items)
		{
			ActionSheetDialog.SheetItemColor color = ActionSheetDialog.SheetItemColor.ThemeColor;
			switch (item.itemType)
			{
				case TYPE_ALL:
					break;
				case TYPE_ADD:
					color = ActionSheetDialog.SheetItemColor.Blue;
					break;
				case TYPE_PATIENT:
					color = ActionSheetDialog.SheetItemColor.Black;
					break;
			}

			dialog.addSheetItem(item.text,color, new ActionSheetDialog.OnSheetItemClickListener()
			{
				@Override
				public void onClick(int which)
				{
					switch (item.itemType)
					{
						case TYPE_ALL:
							break;
						case TYPE_ADD:
							// Marks that the add screen was opened; that screen receives the
							// current cardBean and, when set, the hospital.
							cardChanged = true;
							Intent open = new Intent(activity, AddCardsActivity.class);
							open.putExtra("needSelectPatient", true);
							open.putExtra("cardBean", cardBean);
							if(hospital!=null) {
								open.putExtra("hospital", hospital);
							}
							activity.startActivity(open);
							break;
						case TYPE_PATIENT:
							if(changeListener != null) {
								changeListener.onCardChanged(item.cardValue);
							}
							break;
					}
				}
			});
		}
		dialog.show();
	}

	@Override
	public void onSuccess(CardsBean result, String msg) {
		cardsBean = result;
		updateCards();
	}
	
	public void setSelectedCard(CardsBean.DataEntity selectedCard) {
		// Null is ignored, so this setter cannot clear the selection.
		if(selectedCard != null) {
			this.selectedCard = selectedCard;
		}
		
	}
	
	public void setCardBean(CardsBean.DataEntity cardBean) {
		this.cardBean = cardBean;
	}
	public void setChangeListener(OnChangeCardListener listener) {
		this.changeListener = listener;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void start() {

	}
}
