/*
 * Builds a confirm/cancel tips dialog from an inflated layout: the constructor inflates the view,
 * setDialogTexts and setButtonListeners fill it, wire its clicks and return the same object for
 * chaining, and show wraps the view in a new non-cancelable MaterialDialog. The dialog field is
 * static, so it is shared by all instances and holds whichever dialog show created last; the click
 * handlers dismiss that one.
 */
package cn.pelvitia.ln12320.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.view.MaterialDialog;

public class MaterialDialogUtils {

	/**
	 * Null until show first runs, which is why every click handler checks it before dismissing.
	 */
	private static MaterialDialog dialog;

	private Context context;
	private View contentView;

	private MaterialDialogUtils self;

	public MaterialDialogUtils(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_tips, null);
		self = this;
	}

	public void setTitleVisible(boolean visible) {
		if (contentView != null) {
			TextView titleTv = (TextView) contentView
					.findViewById(R.id.titleTv);
			titleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置提示文本
	 * 
	 * @param message
	 * @param cancel
	 * @param sure
	 * @return
	 */
	public MaterialDialogUtils setDialogTexts(String message, String cancel,
			String sure) {
		TextView tv_message = (TextView) contentView.findViewById(R.id.message);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.cancel);
		TextView tv_sure = (TextView) contentView.findViewById(R.id.sure);

		// An empty text hides its view, but a view hidden here is never made visible again by a
		// later call on the same instance.
		if (TextUtils.isEmpty(message)) {
			tv_message.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(cancel)) {
			tv_cancel.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(sure)) {
			tv_sure.setVisibility(View.GONE);
		}

		tv_message.setText(message);
		tv_cancel.setText(cancel);
		tv_sure.setText(sure);

		if (self == null) {
			new IllegalStateException("请初始化");
		}
		return self;
	}

	/**
	 * 设置按钮监听,已经封装好按钮监听事件后dismiss,这里接收的为回调listener方法
	 * 
	 * @param listener
	 * @param isConfirm
	 *            为true时回调挂在取消按钮上，否则挂在确定按钮上
	 * @return
	 */
	public MaterialDialogUtils setButtonListeners(
			final View.OnClickListener listener, boolean isConfirm) {
		// Both buttons always dismiss; the flag only picks which one also runs the listener: true
		// puts it on cancelMp, false on sureMp.
		if (isConfirm) {
			contentView.findViewById(R.id.sureMp).setOnClickListener(
					new View.OnClickListener() {
						// 点击了确定
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
			contentView.findViewById(R.id.cancelMp).setOnClickListener(
					new View.OnClickListener() {
						// 点击了取消
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
							// The dialog is dismissed before the caller's listener runs.
							listener.onClick(v);
						}
					});
		} else {
			contentView.findViewById(R.id.cancelMp).setOnClickListener(
					new View.OnClickListener() {
						// 点击了取消
						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
			contentView.findViewById(R.id.sureMp).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (dialog != null) {
								dialog.dismiss();
							}
							listener.onClick(v);
						}
					});
		}
		return self;

	}

	public void show() {
		dialog = new MaterialDialog(context);
		dialog.setCancelable(false);
		dialog.setMessageView(contentView);
		dialog.show();
	}
}
