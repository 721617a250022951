/*
 * Lists registration records and turns each row into a small action panel. getView rebuilds the
 * row's linContent with a hospital header, name, department, doctor and date lines, then a button
 * row wired to four handlers for the same entity. refundRegister, cancelRegister and
 * deleteRegister run only after a confirm dialog. Each calls NetCon, shows a loading indicator
 * when the context is a BaseActivity, and sends message 0 to the caller's handler so it can
 * reload. lockAndPay runs straight away and hands the lock reply to PayController.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.RegisterHistoryBean;
import cn.pelvitia.ln12320.bean.TicketLockBean;
import cn.pelvitia.ln12320.controller.PayController;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.MaterialDialogUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.RegisteredHistoryLayoutUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

/**
 * @title：历史挂号记录adapter
 */

public class RegisterHistoryAdapter extends BaseAdapter {

    private List<RegisterHistoryBean.DataEntity> items;
    /**
     * Package-visible. The click listeners and network callbacks below read it to build dialogs
     * and for the BaseActivity loading check.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call; it is not per-row state.
     */
    private ViewHolder holder;
    private RegisteredHistoryLayoutUtils layoutUtils;
    /**
     * Receives message what 0 from the refundRegister, cancelRegister and deleteRegister
     * callbacks.
     */
    private Handler handler;

    public RegisterHistoryAdapter(Context context, List<RegisterHistoryBean.DataEntity> items, Handler handler) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        layoutUtils = new RegisteredHistoryLayoutUtils(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public RegisterHistoryBean.DataEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_register_history, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // 从convertView中取回holder
            holder = (ViewHolder) convertView.getTag();
        }

        // final so the anonymous listeners below can capture it. Listeners are recreated on each
        // getView, so each set is bound to the entity of the row being drawn.
        final RegisterHistoryBean.DataEntity entity = getItem(position);

        // Recycled rows keep the previous entity's lines, so they are removed first.
        holder.linContent.removeAllViews();
        // status and paystatus go to both the header and the button row, so both parts are drawn
        // from the same state.
        layoutUtils.addHospitalItem(holder.linContent, true, entity, entity.getHospital(), entity.getStatus(), entity.getPaystatus());
        layoutUtils.addHistoryItem(holder.linContent, false, "就诊人:", entity.getName());
        layoutUtils.addHistoryItem(holder.linContent, false, "科室:", entity.getDepartment());
        layoutUtils.addHistoryItem(holder.linContent, false, "医生:", entity.getDoctor());
        layoutUtils.addHistoryItem(holder.linContent, false, "就诊时间:", entity.getDate());

        // The four listeners are passed in a fixed order: refundRegister, lockAndPay,
        // cancelRegister, deleteRegister. Which view each lands on is decided by
        // RegisteredHistoryLayoutUtils.addButtonItem, so keep this order in step with its
        // parameters.
        layoutUtils.addButtonItem(holder.linContent, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three confirm dialogs show the entity's getCancelConfirmTips text,
                        // whichever action they guard. The action itself runs only from the
                        // listener handed to setButtonListeners.
                        new MaterialDialogUtils(context)
                                .setDialogTexts(entity.getCancelConfirmTips(), "取消", "确定")
                                .setButtonListeners(
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                refundRegister(entity);
                                            }
                                        }, false)
                                .show();
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No confirmation step: a single tap starts the lock request.
                        lockAndPay(entity);
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new MaterialDialogUtils(context)
                                .setDialogTexts(entity.getCancelConfirmTips(), "取消", "确定")
                                .setButtonListeners(
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                cancelRegister(entity);
                                            }
                                        }, false)
                                .show();
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MaterialDialogUtils(context)
                                .setDialogTexts(entity.getCancelConfirmTips(), "取消", "确定")
                                .setButtonListeners(
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                deleteRegister(entity);
                                            }
                                        }, false)
                                .show();

                    }
                }
                , entity

                , entity.getCancelButton(),
                "支付金额:", entity.getFee(), entity.getStatus(), entity.getPaystatus()
        );

        return convertView;
    }

    public void setItems(List<RegisterHistoryBean.DataEntity> items) {
        this.items = items;
        // Replaces the list reference and redraws; a null list yields zero rows.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @InjectView(R.id.linContent)
        LinearLayout linContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Sends hid, tpid, upid and id to NetCon.clearTicketLock. The String data and msg of the reply
     * are not read.
     */
    public void refundRegister(final RegisterHistoryBean.DataEntity entity) {

        NetCon.clearTicketLock(context, entity.getHid(), entity.getTpid(), entity.getUpid(), entity.getId(), new DataCallBack<String>() {
            @Override
            public void start() {
                // Loading UI appears only when the adapter was built with a BaseActivity context;
                // with any other context the request runs without it.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showLoading("请稍等...");
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).closeLoading();
                }

                // Message 0 is the only result passed on; the owning screen decides how to
                // refresh.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).closeLoading();
                }

                // onFinish closes the loading and sends message 0 as well, so if both callbacks
                // run for one request the handler sees message 0 twice.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        }, null);

    }

    /**
     * Passes id then hid to NetCon.cancelPutReg, with the same loading and message-0 handling as
     * refundRegister.
     */
    public void deleteRegister(final RegisterHistoryBean.DataEntity entity) {

        NetCon.cancelPutReg(context, entity.getId(), entity.getHid(), new DataCallBack<String>() {
            @Override
            public void start() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showLoading("请稍等...");
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).closeLoading();
                }
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).closeLoading();
                }
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);

            }
        }, null);

    }


    /**
     * Same handling as deleteRegister, but through NetCon.cancelTicket with the same id, hid
     * argument order.
     */
    public void cancelRegister(final RegisterHistoryBean.DataEntity entity) {

        NetCon.cancelTicket(context, entity.getId(), entity.getHid(), new DataCallBack<String>() {
            @Override
            public void start() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showLoading("请稍等...");
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).closeLoading();
                }
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).closeLoading();
                }

                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);

            }
        }, null);

    }

    public void lockAndPay(final RegisterHistoryBean.DataEntity entity) {
        // Sends tpid, hid, fee, upid and id. TicketLockBean.class is passed alongside a
        // DataCallBack typed to the same class.
        NetCon.lockTicket(context,
                entity.getTpid(),
                entity.getHid(),
                entity.getFee(),
                entity.getUpid(),
                entity.getId(),
                null,
                new DataCallBack<TicketLockBean>() {

                    @Override
                    public void start() {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showLoading("请稍等...");
                        }
                    }

                    @Override
                    public void onSuccess(TicketLockBean o, String msg) {
                        // Combines row fields (hid, subject, upid) with the lock reply's data (id,
                        // pyId, tradeNo, total, shouldPay, coupon, endTime). o.getData() must be
                        // non-null here. No handler message is sent on this path.
                        new PayController().pay(context, entity.getHid(), entity.getSubject(), "1", o.getData().getId(),
                                o.getData().getPyId(), o.getData().getTradeNo(), entity.getUpid(), o.getData().getTotal(),
                                o.getData().getShouldPay(), o.getData().getTradeNo(), o.getData().getCoupon(), o.getData().getEndTime());
                    }

                    // Unlike the other three requests, loading is closed only here, never in
                    // onSuccess.
                    @Override
                    public void onFinish() {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).closeLoading();
                        }
                    }
                }, TicketLockBean.class);
    }


    /**
     * Builds a normal-type SweetAlertDialog whose confirm button dismisses it before calling
     * sureListener, which may be null. Back press and outside taps also close it, and only the
     * confirm button reaches the listener.
     */
    public void showAlert(String titleText, String contentText, String sureText, String cancelText, final BaseActivity.OnAlertSureClickListener sureListener) {
        final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText(titleText);
        dialog.setContentText(contentText);
        dialog.setConfirmText(sureText);
        dialog.setCancelText(cancelText);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                if (null != sureListener) {
                    sureListener.onSureClick();
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Callback that receives a row's entity; it is stored through setItemClickListener.
     */
    public interface ItemClick {
        void onItemClick(RegisterHistoryBean.DataEntity entity);
    }

    private ItemClick itemClickListener;

    public void setItemClickListener(ItemClick listener) {
        itemClickListener = listener;
    }
}
