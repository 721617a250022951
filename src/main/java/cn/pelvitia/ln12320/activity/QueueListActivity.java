/*
 * Shows a hospital's queue entries for the logged-in user, who first picks a hospital and then
 * either a treatment card or a patient/ID identity. Choosing a hospital calls updateHospitalName,
 * which calls initCardSelector; that step either loads cards or queries at once using the user's
 * ID. Each card or patient choice goes through updateCardInfo or updatePatientInfo, and both of
 * those send a queue request whose result showQueueList puts into the multi-state view. The flags
 * patientMode, cardSelected and idCardMode record which identity is current, and loadQueue reads
 * them to repeat the last query on search, retry or handler message.
 */
package cn.pelvitia.ln12320.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.QueueListAdapter;
import cn.pelvitia.ln12320.bean.CardsBean;
import cn.pelvitia.ln12320.bean.Hospital;
import cn.pelvitia.ln12320.bean.PatientListBean;
import cn.pelvitia.ln12320.bean.QueueListBean;
import cn.pelvitia.ln12320.bean.Users;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.NetUtils;
import cn.pelvitia.ln12320.tools.StringUtils;
import cn.pelvitia.ln12320.tools.UserUtils;
import cn.pelvitia.ln12320.view.HospitalListViewSelected;
import cn.pelvitia.ln12320.view.MultiStateView;
import cn.pelvitia.ln12320.view.PatientListView;
import cn.pelvitia.ln12320.view.SelectCardListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueueListActivity extends BaseActivity {
  @InjectView(R.id.multiStateView) MultiStateView multiStateView;
  @InjectView(R.id.lvRec) ListView lv;
  @InjectView(R.id.selectHospitalView) LinearLayout selectHospitalView;
  @InjectView(R.id.selectCardTypeView) RelativeLayout selectCardTypeView;
  @InjectView(R.id.tv_type) TextView tv_type;
  @InjectView(R.id.ll_hidden_layout) LinearLayout ll_hidden_layout;
  @InjectView(R.id.ll_display_layout) LinearLayout ll_display_layout;
  @InjectView(R.id.iv_card) ImageView iv_card;

  // 院所选择
  private HospitalListViewSelected hospitalListView;

  private Hospital.DataEntity hospital;
  private boolean hospitalSelected;

  // 登录用户
  private Users.DataEntity user;
  private Map<String, String> queryParams;

  // 就诊卡选择
  private SelectCardListView cardListView;
  private CardsBean.DataEntity selectedCard;
  private boolean cardSelected;

  // 就诊人选择
  private PatientListView patientListView;
  private PatientListBean.DataEntity patient;
  private boolean patientMode;
  private boolean idCardMode;

  private QueueListAdapter adapter;

  /**
   * The handler is given to the adapter in showQueueList. A message with what 0 reruns the query
   * with activate false, so the list refreshes without first switching to the loading view. Other
   * what values are ignored.
   */
  private Handler messageHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          loadQueue(false);
          break;
      }
    }
  };

  /**
   * Returns without feedback when there is no network or no hospital is set. If the hospital's
   * config_card is 1 and no card is selected, it shows the empty state instead of querying.
   */
  @OnClick(R.id.btnSearch) void onSearchClick() {
    if (!NetUtils.isNetworkAvailable(this)) return;
    Hospital.DataEntity hospital = this.hospital;
    if (hospital == null) return;
    if (hospital.getConfig_card() == 1 && !cardSelected) {
      showToast("暂无就诊卡，请进行添加");
      multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
      TextView textView = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)
          .findViewById(R.id.tips);
      textView.setText("暂无相关信息");
      return;
    }
    loadQueue(true);
  }

  /**
   * Every hospital lookup reuses these fixed params: up to 100 results from offset 0, with sl set
   * to Queue. The patient list view is built once here, while the hospital selector is rebuilt on
   * every resume.
   */
  @Override public void init() {
    multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    queryParams = new HashMap<>();
    queryParams.put("limit", "100");
    queryParams.put("offset", "0");
    queryParams.put("sl", "Queue");
    user = UserUtils.getUser(this);
    patientListView = new PatientListView(this, true, false, true);
  }

  @Override protected void onResume() {
    super.onResume();
    // 选择院所
    initHospitalSelector();
  }

  /**
   * Runs on each onResume, so a new selector and listener replace the previous ones. The hospital
   * and hospitalSelected fields survive the rebuild, so a hospital chosen earlier still counts.
   */
  public void initHospitalSelector() {
    hospitalListView = new HospitalListViewSelected(this, queryParams, this);
    hospitalListView.loadHospitals();
    hospitalListView.setOnChangeHospitalListener(new HospitalListViewSelected.OnChangeHospitalListener() {
      @Override public void onHospitalChanged(Hospital.DataEntity hospital) {
        QueueListActivity.this.hospital = hospital;
        hospitalSelected = true;
        updateHospitalName(selectHospitalView, hospital.getName());
      }
    });
    selectHospitalView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hospitalListView.showSelectionDialog();
      }
    });

    if (hospitalSelected) {
      selectHospitalView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          hospitalListView.showSelectionDialog();
        }
      });
    }

    // The no-hospital text and empty state appear only if no hospital has been recorded when this
    // check runs.
    if (!hospitalSelected) {
      TextView textView = ButterKnife.findById(selectHospitalView, R.id.tv_top);
      textView.setText("暂无开通医院,敬请期待");
      multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }
  }

  /**
   * Reads hospital, so it must only run after a hospital is set. With config_card 1 the first
   * query waits for a card choice. Otherwise updatePatientInfo queries at once with the user's
   * upid and idCardMode true, and tapping the box opens the patient list.
   */
  public void initCardSelector() {
    if (hospital.getConfig_card() == 1) {
      tv_type.setText("诊疗卡:");
      cardListView = new SelectCardListView(this, true, hospital.getHid(),
          hospital, this);
      cardListView.requestCards();
      cardListView.setChangeListener(new SelectCardListView.OnChangeCardListener() {
        @Override public void onCardChanged(CardsBean.DataEntity card) {
          // Choosing a card clears patientMode, so loadQueue then uses the card's upid and ppcid.
          selectedCard = card;
          cardSelected = true;
          patientMode = false;
          updateCardInfo(selectCardTypeView, card.getName(), card.getUpCard(), card.getPpcid(),
              card.getUpid());
        }
      });
      selectCardTypeView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          cardListView.setCardBean(selectedCard);
          cardListView.showDialog();
        }
      });
    } else {
      tv_type.setText("身份证:");
      updatePatientInfo(selectCardTypeView, user.getName(), user.getIdNum(), user.getUpid(), true);
      selectCardTypeView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          patientListView.loadPatients();
        }
      });
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_queue_list;
  }

  @Override public void getIntentData(Intent data) {

  }

  /**
   * Switches loadQueue to patient mode with idCardMode false, so reloads query by the patient's id
   * rather than the user's upid.
   */
  @Override public void onPatientSelected(PatientListBean.DataEntity patient) {
    super.onPatientSelected(patient);
    this.patient = patient;
    patientMode = true;
    cardSelected = false;
    updatePatientInfo(selectCardTypeView, patient.getName(), this.patient.getIdCode(),
        this.patient.getId(), false);
  }

  @Override public void onHospitalSelected(Hospital.DataEntity hospital) {
    super.onHospitalSelected(hospital);
    this.hospital = hospital;
    hospitalSelected = true;
    updateHospitalName(selectHospitalView, hospital.getName());
  }

  /**
   * A null card hides the card icon, shows the no-card texts in the box and the empty view, and
   * skips the query. A non-null card sets cardSelected and queries through updateCardInfo.
   */
  @Override
  public void onCardSelected(CardsBean.DataEntity card) {
    super.onCardSelected(card);
    selectedCard = card;
    patientMode = false;
    if (selectedCard == null) {
      cardSelected = false;
      iv_card.setVisibility(View.GONE);
      TextView textView = (TextView) selectCardTypeView.findViewById(R.id.tv_patient);
      textView.setText("暂无就诊卡，请进行添加");
      multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
      textView = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)
          .findViewById(R.id.tips);
      textView.setText("暂无相关信息");
      return;
    }
    cardSelected = true;
    updateCardInfo(selectCardTypeView, card.getName(), selectedCard.getUpCard(),
        selectedCard.getPpcid(),
        selectedCard.getUpid());
  }

  /**
   * These two click handlers swap visibility, so after either click one layout is visible and the
   * other is gone.
   */
  @OnClick(R.id.ll_display_layout) void showHiddenLayout() {
    ll_hidden_layout.setVisibility(View.VISIBLE);
    ll_display_layout.setVisibility(View.GONE);
  }

  @OnClick(R.id.ll_hidden) void hideHiddenLayout() {
    ll_hidden_layout.setVisibility(View.GONE);
    ll_display_layout.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.btnBack) void goBack() {
    finish();
  }

  /**
   * 请求排队信息
   */
  public void requestQueue(boolean search, String hospital, String id, String ppcid,
      final boolean activate) {
    // search is sent as 1 or 0, and every caller in this class passes true, so it is always sent
    // as 1. activate only decides whether start() switches to the loading view.
    NetCon.getQueueList(this, hospital, id, ppcid, search ? 1 : 0,
        new DataCallBack<QueueListBean>() {
          @Override public void onSuccess(QueueListBean data, String dataStr) {
            // 显示列表
            showQueueList(data);
          }

          @Override public void start() {
            if (activate) {
              multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            }
          }

          // Closes loading and, while multiStateView is not null, puts it in the error state.
          // Tapping the error view shows loading and reruns loadQueue(true).
          @Override public void onFinish() {
            closeLoading();
            if (multiStateView != null) {
              multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
              multiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                  .setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                      loadQueue(true);
                    }
                  });
            }
          }
        }, QueueListBean.class);
  }

  /**
   * After showing the name, this rebuilds the identity selector for the new hospital, which may
   * start a queue request at once.
   */
  public void updateHospitalName(View view, String hospital) {
    TextView textView = ButterKnife.findById(view, R.id.tv_top);
    textView.setText(hospital);
    initCardSelector();
  }

  /**
   * 更新卡选中状态
   */
  public void updateCardInfo(View view, String name, String cardNum, String ppcid,
      String upid) {
    iv_card.setVisibility(View.VISIBLE);
    TextView textView = ButterKnife.findById(view, R.id.tv_patient);
    textView.setText(name + "  (" + StringUtils.maskLastFour(cardNum) + ")");
    requestQueue(true, hospital.getHid(), upid, ppcid, true);
  }

  /**
   * 更新就诊人选中状态
   */
  public void updatePatientInfo(View view, String name, String idCard, String id,
      boolean idCard1) {
    // Hides the card icon, enters patient mode and queries with an empty ppcid. When idCard1 is
    // true the identity is the user's own ID, which loadQueue later maps to user.getUpid().
    iv_card.setVisibility(View.GONE);
    cardSelected = false;
    patientMode = true;
    this.idCardMode = idCard1;
    TextView textView = ButterKnife.findById(view, R.id.tv_patient);
    textView.setText(name + "  (" + StringUtils.maskLastFour(idCard) + ")");
    requestQueue(true, hospital.getHid(), id, "", true);
  }

  /**
   * 显示排队信息
   */
  public void showQueueList(QueueListBean data) {
    // A null data, getData() or getLists(), or an empty list, shows the empty view with its tip
    // text and leaves the adapter as it is.
    if (data == null || data.getData() == null || data.getData().getLists() == null || data.getData()
        .getLists()
        .size() <= 0) {
      multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
      TextView textView = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)
          .findViewById(R.id.tips);
      textView.setText("暂无相关信息");
      return;
    }
    // 填充数据
    List<QueueListBean.DataEntity.ListsEntity> entities = data.getData().getLists();
    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    // The adapter is created and bound to lv only once. Later results only replace its items, so
    // the name taken from the first response stays.
    if (adapter == null) {
      adapter = new QueueListAdapter(this, entities, data.getData().getName(), messageHandler);
      lv.setAdapter(adapter);
    } else {
      adapter.setItems(entities);
    }
  }

  // 查询排队信息
  public void loadQueue(boolean activate) {
    // patientMode is checked before cardSelected, and each selection path clears the other flag,
    // so the identity chosen last is used. Example: after picking a patient with id p, a reload
    // sends p with an empty ppcid; with idCardMode true it sends user.getUpid() instead.
    if (!hospitalSelected) {
      showToast("暂无开通,敬请期待");
      return;
    }
    if (patientMode) {
      requestQueue(true, hospital.getHid(), idCardMode ? user.getUpid() : patient.getId(), "", activate);
    } else if (cardSelected) {
      requestQueue(true, hospital.getHid(), selectedCard.getUpid(), selectedCard.getPpcid(), activate);
    } else {
      showToast("请选择就诊卡");
    }
  }
}
