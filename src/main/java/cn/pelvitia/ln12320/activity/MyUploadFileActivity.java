/*
 * Lets the user attach photos in five groups (accidental, invoice, positive, otherside, face) to
 * the case given by caid, then uploads them one request per file. The photo paths, bitmaps and
 * per-group counters live in static fields of Bimp, and the five adapters are static fields here,
 * so this state outlives one instance; init and onDestroy both clear it. init loads either draft
 * or uploaded files, and the success callback fills the layout and then builds the grids. Camera
 * results and EventBus messages restart adapters and re-check the submit button. onSubmitClick
 * sends every path through uploadImage, whose callbacks count the replies and reset and reload
 * once a batch with a failure has drained.
 */
package cn.pelvitia.ln12320.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.pelvitia.ln12320.BaseActivity;
import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.adapter.UploadFileAdapter;
import cn.pelvitia.ln12320.bean.MessageEvent;
import cn.pelvitia.ln12320.bean.UploadFilesBean;
import cn.pelvitia.ln12320.bean.UploadSuccessBean;
import cn.pelvitia.ln12320.tools.Bimp;
import cn.pelvitia.ln12320.tools.DataCallBack;
import cn.pelvitia.ln12320.tools.FileUtils;
import cn.pelvitia.ln12320.tools.L;
import cn.pelvitia.ln12320.tools.MaterialDialogUtils;
import cn.pelvitia.ln12320.tools.NetCon;
import cn.pelvitia.ln12320.tools.PopupWindows;
import cn.pelvitia.ln12320.tools.UploadDialogUtils;
import cn.pelvitia.ln12320.view.UploadFilesLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 上传资料
 * 
 */
public class MyUploadFileActivity extends BaseActivity {
	/**
	 * Case id read from the intent; it is sent with both file-list requests and with every upload.
	 */
	private String caid;
	/**
	 * Intent mode: 0 shows the header and loads drafts, 1 hides it and loads uploaded files; any
	 * other value loads nothing in init.
	 */
	private int type;
	// 图片来源
	public static final int TYPE_ACCIDENTAL = 1;
	public static final int TYPE_INVOICE = 2;
	public static final int TYPE_POSITIVE = 3;
	public static final int TYPE_OTHERSIDE = 4;
	public static final int TYPE_FACE =5;
	private static final int DEFAULT_LIMIT = 10000;
	@InjectView(R.id.uploadFilesLayout)
	UploadFilesLayout uploadFilesLayout;
	@InjectView(R.id.headerLayout)
	View headerLayout;
	@InjectView(R.id.tv_caseNumber)
	TextView tv_caseNumber;
	private String caseNumber;
	// 请求加载系统照相机
	private static final int REQUEST_ACCIDENTAL = 100;
	private static final int REQUEST_INVOICE = 200;
	private static final int REQUEST_POSITIVE = 300;
	private static final int REQUEST_OTHERSIDE = 400;
	private static final int REQUEST_FACE = 500;
	/**
	 * These adapters are static, so they survive the activity; setupGridViews reuses an existing
	 * adapter and only restarts its processing instead of building a new one.
	 */
	public static UploadFileAdapter accidentalAdapter;
	public static UploadFileAdapter invoiceAdapter;
	public static UploadFileAdapter positiveAdapter;
	public static UploadFileAdapter othersideAdapter;
	public static UploadFileAdapter faceAdapter;
	/**
	 * Path the camera was last told to write to; openCamera sets it and addPhotoResult appends it
	 * when the capture returns OK.
	 */
	private String photoPath = "";
	/**
	 * Per-group limits handed to the adapters and PopupWindows: read from the layout in draft mode
	 * (type 0), otherwise 0.
	 */
	private int accidentalSize;
	private int invoiceSize;
	private int positiveSize;
	private int othersideSize;
	private int faceSize;
	@InjectView(R.id.tvCfm)
	TextView tvCfm;
	@InjectView(R.id.check)
	CheckBox check;
	private ProgressDialog progressDialog;
	/**
	 * Batch progress: totalCount is the sum of the five Bimp group counters at submit time,
	 * uploadedCount counts successful replies and pendingUploads counts requests still open.
	 */
	private int totalCount;
	private int uploadedCount = 0;
	private int pendingUploads = 0;
	/**
	 * Set by any onFinish reply in the current batch, and cleared when a new submit starts.
	 */
	private boolean uploadFailed = false;
	private boolean isUploading = false;
	/**
	 * Text after the "QM" prefix of the last such event; onSubmitClick also checks it to choose
	 * between uploading and showing the finish dialog.
	 */
	private String qmCode;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_upload_file;
	}

	@Override
	public void getIntentData(Intent intent) {
		// A missing "type" extra defaults to 0, which is draft mode.
		caid = intent.getStringExtra("caid");
		type = intent.getIntExtra("type", 0);
	}

	@Override
	public void init() {
		// Registered before any request is sent, and undone in onDestroy.
		EventBus.getDefault().register(this);
		// Clears the static Bimp lists, counters and group directories left by an earlier instance
		// before anything is shown.
		clearAllImages();
		if (type == 0) {
			headerLayout.setVisibility(View.VISIBLE);
			loadDraftFiles();
		} else if (type == 1) {
			headerLayout.setVisibility(View.GONE);
			loadUploadedFiles();
		}
		// The submit button starts disabled; updateConfirmButton or onCheckClick can enable it
		// later.
		tvCfm.setBackgroundResource(R.drawable.gray_button_background);
		tvCfm.setEnabled(false);
	}

	/**
	 * 加载已上传文件
	 */
	public void loadUploadedFiles() {
		// Shows loading until the reply. On success it sets the case number, hands the list to the
		// layout only if it is non-empty, and builds the grids even when the list is empty or
		// absent.
		NetCon.getUploadFiles(this, caid, new DataCallBack<UploadFilesBean>() {

			@Override
			public void start() {
				showLoading("");
			}

			@Override
			public void onSuccess(UploadFilesBean obj, String message) {
				closeLoading();
				if (obj != null && obj.getData() != null) {
					caseNumber = obj.getData().getRegsno();
					tv_caseNumber.setText("案件号：" + caseNumber);
				}
				if (obj != null && obj.getData() != null && obj.getData().getList() != null && obj.getData().getList().size() > 0) {
					uploadFilesLayout.setUploadFiles(obj.getData().getList(), type, caid);
				}
				// setupGridViews reads the group sizes from the layout, so it runs after
				// setUploadFiles.
				setupGridViews(type);
			}

			@Override
			public void onFinish() {
				closeLoading();
			}
		}, UploadFilesBean.class);
	}

	/**
	 * 加载草稿文件
	 */
	public void loadDraftFiles() {
		// Same flow as loadUploadedFiles, but asks for the drafts of caid; endFailedUploads calls
		// whichever of the two matches type.
		NetCon.getDraftFiles(this, caid, new DataCallBack<UploadFilesBean>() {

			@Override
			public void start() {
				showLoading("");
			}

			@Override
			public void onSuccess(UploadFilesBean obj, String message) {
				closeLoading();
				if (obj != null && obj.getData() != null) {
					caseNumber = obj.getData().getRegsno();
					tv_caseNumber.setText("案件号：" + caseNumber);
				}
				if (obj != null && obj.getData() != null && obj.getData().getList() != null && obj.getData().getList().size() > 0) {
					uploadFilesLayout.setUploadFiles(obj.getData().getList(), type, caid);
				}
				setupGridViews(type);
			}

			@Override
			public void onFinish() {
				closeLoading();
			}
		}, UploadFilesBean.class);
	}

	/**
	 * 控制提交按钮状态
	 */
	public void updateConfirmButton() {
		// The button is enabled only when Bimp.totalCount is above 0 and the box is checked; for
		// example, a totalCount of 2 with the box unchecked keeps it grey and disabled.
		if (Bimp.totalCount <= 0 || !check.isChecked()) {
			tvCfm.setBackgroundResource(R.drawable.gray_button_background);
			tvCfm.setEnabled(false);
		} else {
			tvCfm.setBackgroundResource(R.drawable.btn_click);
			tvCfm.setEnabled(true);
		}
	}

	/**
	 * 调相机返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sends a camera result to the group whose request code openCamera used, each with its own
		// Bimp path list and adapter; other request codes are ignored.
		switch (requestCode) {
		case REQUEST_ACCIDENTAL:
			addPhotoResult(Bimp.thumbnailPaths, resultCode, accidentalAdapter, TYPE_ACCIDENTAL);
			break;
		case REQUEST_INVOICE:
			addPhotoResult(Bimp.bitmapPaths, resultCode, invoiceAdapter, TYPE_INVOICE);
			break;
		case REQUEST_POSITIVE:
			addPhotoResult(Bimp.originalPaths, resultCode, positiveAdapter, TYPE_POSITIVE);
			break;
		case REQUEST_OTHERSIDE:
			addPhotoResult(Bimp.compressedPaths, resultCode, othersideAdapter, TYPE_OTHERSIDE);
			break;
		case REQUEST_FACE:
			addPhotoResult(Bimp.cachedPaths, resultCode, faceAdapter, TYPE_FACE);
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Clears the static Bimp state and group directories so the next instance starts empty.
		super.onDestroy();
		clearAllImages();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 接受各种相关信息
	 * 
	 * @param msg
	 */
	public void onEventMainThread(MessageEvent msg) {
		// A group name restarts that group's adapter. A "QM" prefix carries a code: for example,
		// "QM12" gives qmCode "12", which is drawn in the layout and counted in Bimp.totalCount.
		// Every branch ends by re-checking the submit button.
		String str = msg.getmMsg();
		if (str.equals("ACCIDENTAL")) {
			accidentalAdapter.startProcessing(TYPE_ACCIDENTAL);
			updateConfirmButton();
		} else if (str.equals("INVOICE")) {
			invoiceAdapter.startProcessing(TYPE_INVOICE);
			updateConfirmButton();
		} else if (str.equals("POSITIVE")) {
			positiveAdapter.startProcessing(TYPE_POSITIVE);
			updateConfirmButton();
		} else if (str.equals("OTHERSIDE")) {
			othersideAdapter.startProcessing(TYPE_OTHERSIDE);
			updateConfirmButton();
		} else if (str.equals("FACE")) {
			faceAdapter.startProcessing(TYPE_FACE);
			updateConfirmButton();
		} else if (str.startsWith("QM")) {
			qmCode = str.substring(2, str.length());
			uploadFilesLayout.setLineImage(qmCode);
			Bimp.totalCount++;
			updateConfirmButton();
		} else if (str.equals("updateSubmit")) {
			updateConfirmButton();
		}
	}

	/**
	 * 创建各类图片GridView
	 * 
	 * @param type
	 */
	public void setupGridViews(int type) {
		// Each of the five blocks does the same work: it reads the group size (the layout value in
		// draft mode, else 0), reuses or creates the static adapter, and attaches a click handler;
		// a block whose grid is null is skipped.
		final GridView noScrollgridview = uploadFilesLayout.getNoScrollgridview();
		if (type == 0) {
			accidentalSize = uploadFilesLayout.getPicSize();
		} else {
			accidentalSize = 0;
		}
		if (noScrollgridview != null) {
			if (accidentalAdapter == null) {
				accidentalAdapter = new UploadFileAdapter(this, TYPE_ACCIDENTAL, accidentalSize);
			} else {
				accidentalAdapter.startProcessing(TYPE_ACCIDENTAL);
			}
			noScrollgridview.setAdapter(accidentalAdapter);
			noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A position equal to the bitmap count opens the picker popup; for example,
					// with 2 thumbnails, position 2 opens the popup, while positions 0 and 1 open
					// PhotoActivity with that index and the group type.
					if (position == Bimp.thumbnails.size()) {
						new PopupWindows(MyUploadFileActivity.this, noScrollgridview, TYPE_ACCIDENTAL, accidentalSize);
					} else {
						Intent intent = new Intent(MyUploadFileActivity.this, PhotoActivity.class);
						intent.putExtra("ID", position);
						intent.putExtra("TYPE", TYPE_ACCIDENTAL);
						startActivity(intent);
					}
				}
			});
		}

		final GridView invoiceScrollgridview = uploadFilesLayout.getInvoiceScrollgridview();
		if (type == 0) {
			invoiceSize = uploadFilesLayout.getInvoiceSize();
		} else {
			invoiceSize = 0;
		}
		if (invoiceScrollgridview != null) {
			if (invoiceAdapter == null) {
				invoiceAdapter = new UploadFileAdapter(this, TYPE_INVOICE, invoiceSize);
			} else {
				invoiceAdapter.startProcessing(TYPE_INVOICE);
			}
			invoiceScrollgridview.setAdapter(invoiceAdapter);
			invoiceScrollgridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == Bimp.bitmaps.size()) {
						new PopupWindows(MyUploadFileActivity.this, invoiceScrollgridview, TYPE_INVOICE, invoiceSize);
					} else {
						Intent intent = new Intent(MyUploadFileActivity.this, PhotoActivity.class);
						intent.putExtra("ID", position);
						intent.putExtra("TYPE", TYPE_INVOICE);
						startActivity(intent);
					}
				}
			});
		}

		final GridView positiveScrollgridview = uploadFilesLayout.getPositiveScrollgridview();
		if (type == 0) {
			positiveSize = uploadFilesLayout.getPositiveSize();
		} else {
			positiveSize = 0;
		}
		if (positiveScrollgridview != null) {
			if (positiveAdapter == null) {
				positiveAdapter = new UploadFileAdapter(this, TYPE_POSITIVE, positiveSize);
			} else {
				positiveAdapter.startProcessing(TYPE_POSITIVE);
			}
			positiveScrollgridview.setAdapter(positiveAdapter);
			positiveScrollgridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == Bimp.originalBitmaps.size()) {
						new PopupWindows(MyUploadFileActivity.this, positiveScrollgridview, TYPE_POSITIVE, positiveSize);
					} else {
						Intent intent = new Intent(MyUploadFileActivity.this, PhotoActivity.class);
						intent.putExtra("ID", position);
						intent.putExtra("TYPE", TYPE_POSITIVE);
						startActivity(intent);
					}
				}
			});
		}

		final GridView othersideScrollgridview = uploadFilesLayout.getOthersideScrollgridview();
		if (type == 0) {
			othersideSize = uploadFilesLayout.getOthersideSize();
		} else {
			othersideSize = 0;
		}
		if (othersideScrollgridview != null) {
			if (othersideAdapter == null) {
				othersideAdapter = new UploadFileAdapter(this, TYPE_OTHERSIDE, othersideSize);
			} else {
				othersideAdapter.startProcessing(TYPE_OTHERSIDE);
			}
			othersideScrollgridview.setAdapter(othersideAdapter);
			othersideScrollgridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == Bimp.compressedBitmaps.size()) {
						new PopupWindows(MyUploadFileActivity.this, othersideScrollgridview, TYPE_OTHERSIDE,
								othersideSize);
					} else {
						Intent intent = new Intent(MyUploadFileActivity.this, PhotoActivity.class);
						intent.putExtra("ID", position);
						intent.putExtra("TYPE", TYPE_OTHERSIDE);
						startActivity(intent);
					}
				}
			});
		}

		final GridView faceScrollgridview = uploadFilesLayout.getFaceScrollgridview();
		if (type == 0) {
			faceSize = uploadFilesLayout.getFaceSize();
		} else {
			faceSize = 0;
		}
		if (faceScrollgridview != null) {
			if (faceAdapter == null) {
				faceAdapter = new UploadFileAdapter(this, TYPE_FACE, faceSize);
			} else {
				faceAdapter.startProcessing(TYPE_FACE);
			}
			faceScrollgridview.setAdapter(faceAdapter);
			faceScrollgridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// For the face grid, the extra cell calls openCamera directly instead of
					// showing a popup.
					if (position == Bimp.cachedBitmaps.size()) {
						openCamera(TYPE_FACE);
					} else {
						Intent intent = new Intent(MyUploadFileActivity.this, PhotoActivity.class);
						intent.putExtra("ID", position);
						intent.putExtra("TYPE", TYPE_FACE);
						startActivity(intent);
					}
				}
			});

		}

	}
	/**
	 * 清除所有图片
	 */
	public void clearAllImages() {
		// Each group clears its two lists, zeroes its counter and calls FileUtils.deleteDir with its own
		// entry. The shared counter is reset last.
		clearAccidentalImages();
		clearInvoiceImages();
		clearPositiveImages();
		clearOthersideImages();
		clearFaceImages();
		Bimp.totalCount = 0;
	}

	/**
	 * 清除事故照片
	 */
	public void clearAccidentalImages() {
		// Group-to-counter pairing: accidental uses selectedCount, invoice maxSelectCount,
		// positive uploadedCount, otherside pendingCount, and face failedCount.
		Bimp.thumbnailPaths.clear();
		Bimp.thumbnails.clear();
		Bimp.selectedCount = 0;
		FileUtils.deleteDir(FileUtils.accidentalDir);
	}

	/**
	 * 清除发票照片
	 */
	public void clearInvoiceImages() {
		Bimp.bitmapPaths.clear();
		Bimp.bitmaps.clear();
		Bimp.maxSelectCount = 0;
		FileUtils.deleteDir(FileUtils.invoiceDir);
	}

	/**
	 * 清除正面照片
	 */
	public void clearPositiveImages() {
		Bimp.originalPaths.clear();
		Bimp.originalBitmaps.clear();
		Bimp.uploadedCount = 0;
		FileUtils.deleteDir(FileUtils.positiveDir);
	}

	/**
	 * 清除反面照片
	 */
	public void clearOthersideImages() {
		Bimp.compressedPaths.clear();
		Bimp.compressedBitmaps.clear();
		Bimp.pendingCount = 0;
		FileUtils.deleteDir(FileUtils.othersideDir);
	}
	/**
	 * 清除人脸照片
	 */
	public void clearFaceImages() {
		Bimp.cachedPaths.clear();
		Bimp.cachedBitmaps.clear();
		Bimp.failedCount = 0;
		FileUtils.deleteDir(FileUtils.faceDir);
	}

	@OnClick(R.id.btnBack)
	void onBackClick() {
		this.finish();
	}

	/**
	 * 上传数据
	 */
	@OnClick(R.id.tvCfm)
	void onSubmitClick() {
		// Uploads when any group has a path, or when qmCode is null or empty; only when there are
		// no paths and qmCode is non-empty does it go straight to the finish dialog.
		if ((Bimp.thumbnailPaths.size() != 0 || Bimp.bitmapPaths.size() != 0 || Bimp.compressedPaths.size() != 0 
				|| Bimp.originalPaths.size() != 0 || Bimp.cachedPaths.size()!=0)||qmCode == null || qmCode.equals("")) {
			// Denominator for the progress text; for example, counters 2, 1, 0, 0, 0 show "(0/3)"
			// before any reply.
			totalCount = Bimp.selectedCount + Bimp.maxSelectCount + Bimp.uploadedCount + Bimp.pendingCount + Bimp.failedCount;
			uploadedCount = 0;
			pendingUploads = 0;
			uploadFailed = false;
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("图片提交中(" + uploadedCount + "/" + totalCount + ")");
			progressDialog.show();

			if (Bimp.thumbnailPaths.size() != 0) {
				for (int i = 0; i < Bimp.thumbnailPaths.size(); i++) {
					String oldPath = Bimp.thumbnailPaths.get(i);
					File f = new File(oldPath);
					String name = f.getName();
					// Builds the upload path from the file's base name: it drops the last four
					// characters, adds ".jpg" and prefixes the group directory, so "a1.png"
					// becomes accidentalDir + "a1.jpg". Nothing is renamed on disk.
					name = name.substring(0, name.length() - 4);
					name += ".jpg";
					String newPath = FileUtils.accidentalDir + name;
					File file = new File(newPath);
					L.logDefaultError("file" + file.getAbsolutePath());
					// isLast is true only for the final file of a group whose four other counters
					// are all 0. Counters are zeroed after each group's loop, so later groups see
					// earlier ones as done. For example, with counters 2 and 1 for accidental and
					// invoice only, both accidental files go with false, selectedCount becomes 0,
					// and the single invoice file goes with true.
					if (Bimp.maxSelectCount != 0 || Bimp.uploadedCount != 0 || Bimp.failedCount != 0|| Bimp.pendingCount != 0) {
						uploadImage(file, "3021", false);
					} else {
						// 最后的时候更新界面
						if (i == Bimp.thumbnailPaths.size() - 1) {
							uploadImage(file, "3021", true);
						} else {
							uploadImage(file, "3021", false);
						}
					}
				}
				// Zeroed once all of this group's requests have been sent, not when they answer.
				Bimp.selectedCount = 0;
			}
			if (Bimp.bitmapPaths.size() != 0) {
				// Same steps as the accidental loop, using invoiceDir and code 4011; the isLast
				// test leaves out maxSelectCount, this group's own counter.
				for (int i = 0; i < Bimp.bitmapPaths.size(); i++) {
					String oldPath = Bimp.bitmapPaths.get(i);
					File f = new File(oldPath);
					String name = f.getName();
					name = name.substring(0, name.length() - 4);
					name += ".jpg";
					String newPath = FileUtils.invoiceDir + name;
					File invoiceFile = new File(newPath);
					L.logDefaultError("invoiceFile" + invoiceFile.getAbsolutePath());
					if (Bimp.selectedCount != 0 || Bimp.uploadedCount != 0 || Bimp.failedCount != 0|| Bimp.pendingCount != 0) {
						uploadImage(invoiceFile, "4011", false);
					} else {
						// 最后的时候更新界面
						if (i == Bimp.bitmapPaths.size() - 1) {
							uploadImage(invoiceFile, "4011", true);
						} else {
							uploadImage(invoiceFile, "4011", false);
						}
					}
				}
				Bimp.maxSelectCount = 0;
			}
			if (Bimp.originalPaths.size() != 0) {
				// Same pattern for the positive group with positiveDir and code 1011; the two
				// loops that follow do the same for otherside (1012) and face (1021).
				for (int i = 0; i < Bimp.originalPaths.size(); i++) {
					String oldPath = Bimp.originalPaths.get(i);
					File f = new File(oldPath);
					String name = f.getName();
					name = name.substring(0, name.length() - 4);
					name += ".jpg";
					String newPath = FileUtils.positiveDir + name;
					File positiveFile = new File(newPath);
					L.logDefaultError("positiveFile" + positiveFile.getAbsolutePath());
					if (Bimp.selectedCount != 0 || Bimp.maxSelectCount != 0 || Bimp.failedCount != 0|| Bimp.pendingCount != 0) {
						uploadImage(positiveFile, "1011", false);
					} else {
						// 最后的时候更新界面
						if (i == Bimp.originalPaths.size() - 1) {
							uploadImage(positiveFile, "1011", true);
						} else {
							uploadImage(positiveFile, "1011", false);
						}
					}
				}
				Bimp.uploadedCount = 0;
			}
			if (Bimp.compressedPaths.size() != 0) {
				for (int i = 0; i < Bimp.compressedPaths.size(); i++) {
					String oldPath = Bimp.compressedPaths.get(i);
					File f = new File(oldPath);
					String name = f.getName();
					name = name.substring(0, name.length() - 4);
					name += ".jpg";
					String newPath = FileUtils.othersideDir + name;
					File othersideFile = new File(newPath);
					L.logDefaultError("othersideFile" + othersideFile.getAbsolutePath());
					if (Bimp.selectedCount != 0 || Bimp.maxSelectCount != 0 || Bimp.failedCount != 0|| Bimp.uploadedCount != 0) {
						uploadImage(othersideFile, "1012", false);
					} else {
						// 最后的时候更新界面
						if (i == Bimp.compressedPaths.size() - 1) {
							uploadImage(othersideFile, "1012", true);
						} else {
							uploadImage(othersideFile, "1012", false);
						}
					}
				}
				Bimp.pendingCount = 0;
			}
			if (Bimp.cachedPaths.size() != 0) {
				for (int i = 0; i < Bimp.cachedPaths.size(); i++) {
					String oldPath = Bimp.cachedPaths.get(i);
					File f = new File(oldPath);
					String name = f.getName();
					name = name.substring(0, name.length() - 4);
					name += ".jpg";
					String newPath = FileUtils.faceDir + name;
					File faceFile = new File(newPath);
					L.logDefaultError("faceFile" + faceFile.getAbsolutePath());
					if (Bimp.selectedCount != 0 || Bimp.maxSelectCount != 0 || Bimp.pendingCount != 0|| Bimp.uploadedCount != 0) {
						uploadImage(faceFile, "1021", false);
					} else {
						// 最后的时候更新界面
						if (i == Bimp.cachedPaths.size() - 1) {
							uploadImage(faceFile, "1021", true);
						} else {
							uploadImage(faceFile, "1021", false);
						}
					}
				}
				Bimp.failedCount = 0;
			}
			} else {
			// Draft mode offers to continue uploading, while other modes confirm submission;
			// either button opens the claim list and finishes.
			if (type == 0) {
				new MaterialDialogUtils(this).setDialogTexts("上传成功需要继续上传吗？", "继续上传", "取消")
						.setButtonListeners(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ClaimWebActivity.openClaimList(MyUploadFileActivity.this);
								MyUploadFileActivity.this.finish();
							}
						}, false).show();
			} else {
				new UploadDialogUtils(this).setMessage("资料上传成功!等待审核！", "我知道了")
						.setSureListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								ClaimWebActivity.openClaimList(MyUploadFileActivity.this);
								MyUploadFileActivity.this.finish();
							}
						}, false).show();
			}

		}
	}

	@OnClick(R.id.check)
	void onCheckClick() {
		// Same rule as updateConfirmButton, applied when the box is tapped.
		if (check.isChecked() && Bimp.totalCount > 0) {
			tvCfm.setBackgroundResource(R.drawable.btn_click);
			tvCfm.setEnabled(true);
		} else {
			tvCfm.setBackgroundResource(R.drawable.gray_button_background);
			tvCfm.setEnabled(false);
		}
	}

	/**
	 * 打开照相机
	 */
	public void openCamera(int type) {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to the external storage root, using the current time in milliseconds
		// plus ".jpg" as the name. photoPath keeps that path because onActivityResult never reads
		// the result intent.
		File file = new File(Environment.getExternalStorageDirectory(), String.valueOf(System.currentTimeMillis()) + ".jpg");
		photoPath = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		switch (type) {
			case TYPE_ACCIDENTAL:
				startActivityForResult(openCameraIntent, REQUEST_ACCIDENTAL);
				break;
			case TYPE_INVOICE:
				startActivityForResult(openCameraIntent, REQUEST_INVOICE);
				break;
			case TYPE_POSITIVE:
				startActivityForResult(openCameraIntent, REQUEST_POSITIVE);
				break;
			case TYPE_OTHERSIDE:
				startActivityForResult(openCameraIntent, REQUEST_OTHERSIDE);
				break;
			case TYPE_FACE:
				// Only the face request adds a camera-facing extra before launch.
				openCameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
				startActivityForResult(openCameraIntent, REQUEST_FACE);
				break;
		}
	}
	/**
	 * 增加图片回调
	 * @param list
	 * @param resultCode
	 * @param adapter
	 * @param type
     */
	public void addPhotoResult(List<String> list,int resultCode,UploadFileAdapter adapter,int type){
		// Each group holds at most three paths: if three are already listed or the capture was
		// cancelled, the photo is dropped and the adapter is not restarted. The Bimp group
		// counters are not changed here.
		if (list.size() < 3 && resultCode == RESULT_OK) {
			list.add(photoPath);
			adapter.startProcessing(type);
		}
	}
	/**
	 * 上传图片
	 * 
	 * @param file
	 *            文件
	 * @param roleCode
	 *            	事故材料id：3021
	 *            	发票材料id：4011
	 *            	正面材料id：1011
	 *            	反面材料id：1012
	 *              人脸照片材料：1021
	 * @param isLast
	 *            是否为最后一张
	 */
	protected void uploadImage(File file, String roleCode, final boolean isLast) {

		// Sends caid, the group's material code, and isLast as "1" or "0".
		HashMap<String, String> paramsApp = new HashMap<>();
		paramsApp.put("caid", caid);
		paramsApp.put("materialCode", roleCode);
		if (isLast) {
			paramsApp.put("isLast", "1");
		} else {
			paramsApp.put("isLast", "0");
		}
		// Raised before the request is sent, so the replies can tell when the batch has drained.
		pendingUploads += 1;
		NetCon.uploadFile(this, paramsApp, file, new DataCallBack<UploadSuccessBean>() {

			@Override
			public void start() {
			tvCfm.setBackgroundResource(R.drawable.gray_button_background);
			tvCfm.setEnabled(false);
		}

			@Override
			public void onSuccess(UploadSuccessBean obj, String message) {
			// On success, one fewer request is open and one more is done, and the progress text is
			// refreshed, for example to "(1/3)".
			pendingUploads -= 1;
			uploadedCount += 1;
			progressDialog.setMessage("图片提交中(" + uploadedCount + "/" + totalCount + ")");
			closeLoading();
			// Only the request sent with isLast true shows a final dialog, chosen by whether
			// getIsCompleted() equals 1, and dismisses the progress dialog; both dialog buttons
			// clear the static state before finishing.
			if (isLast) {
				if(obj.getData().getIsCompleted() == 1){
					new UploadDialogUtils(MyUploadFileActivity.this).setMessage("资料上传成功!等待审核！", "我知道了")
					.setSureListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							ClaimWebActivity.openClaimList(MyUploadFileActivity.this);
							clearAllImages();
							MyUploadFileActivity.this.finish();
						}
					}, false).show();
				}else{
					new MaterialDialogUtils(MyUploadFileActivity.this).setDialogTexts("上传成功需要继续上传吗？", "继续上传", "取消")
					.setButtonListeners(new OnClickListener() {

						@Override
						public void onClick(View v) {
							ClaimWebActivity.openClaimList(MyUploadFileActivity.this);
							clearAllImages();
							MyUploadFileActivity.this.finish();
						}
					}, false).show();
				}
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
			// The button stays disabled after every success; if an earlier reply set uploadFailed
			// and this was the last open request, the cleanup runs here.
			tvCfm.setBackgroundResource(R.drawable.gray_button_background);
			tvCfm.setEnabled(false);
			if (pendingUploads == 0 && uploadFailed) {
				endFailedUploads();
			}
		}

			@Override
			public void onFinish() {
			// Marks the batch as failed and runs the cleanup when this reply brings pendingUploads
			// to 0.
			pendingUploads -= 1;
			uploadFailed = true;
			if (pendingUploads == 0) {
				endFailedUploads();
			}
		}
	}, UploadSuccessBean.class);
	}

	/**
	 * Runs once the last request of a batch with a failed upload has answered.
	 */
	private void endFailedUploads() {
			// Drops every local photo and counter, reloads the file list for the current mode,
			// then re-checks the button, which stays disabled because clearAllImages has set
			// Bimp.totalCount to 0.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			clearAllImages();
				closeLoading();
				if (type == 0) {
					loadDraftFiles();
				} else if (type == 1) {
					loadUploadedFiles();
				}
				updateConfirmButton();
	}

}
