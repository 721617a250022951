/*
 * Builds one row per upload-material entry, showing its title, a link to an example page, pictures
 * already uploaded and a grid sized for the slots still free out of three. The material code
 * selects one of six slots: five share a row layout and keep their grid and photo count in fields,
 * while the signature slot uses its own layout and image. setUploadFiles rebuilds everything; the
 * getters then expose what that call built, null or 0 for slots it did not build, and setLineImage
 * later shows a signature on the signature row's image.
 */
package cn.pelvitia.ln12320.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.activity.ClaimWebActivity;
import cn.pelvitia.ln12320.activity.WebActivity;
import cn.pelvitia.ln12320.bean.UploadFilesBean;
import cn.pelvitia.ln12320.tools.GlideUtils;
import cn.pelvitia.ln12320.tools.L;

import java.util.List;

public class UploadFilesLayout extends LinearLayout {

    /**
     * Photo count per slot from the latest setUploadFiles: the item's picture count when status is
     * 0, otherwise 0; its grid gets 3 minus this many columns.
     */
    private int picSize;
    private int invoiceSize;
    private int positiveSize;
    private int othersideSize;
    private int faceSize;
    /**
     * Grid per slot from the latest call, or null when the list held no entry for that slot.
     */
    private GridView noScrollGrid;
    private GridView invoiceScrollGrid;
    private GridView positiveScrollGrid;
    private GridView othersideScrollGrid;
    private GridView faceScrollGrid;
    /**
     * Signature image of the latest signature row; setLineImage writes to it.
     */
    private ImageView lineImage;


    public UploadFilesLayout(Context context) {
        this(context, null);
    }

    public UploadFilesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadFilesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setUploadFiles(List<UploadFilesBean.DataEntity.ListEntity> list, int status, final String LId) {
        // A null or empty list hides the layout and returns before removeAllViews, so rows from an
        // earlier call stay attached but hidden.
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        removeAllViews();
        setVisibility(VISIBLE);
        // Resetting before the loop makes a slot absent from this list read back as null or 0
        // instead of keeping an earlier value.
        noScrollGrid = invoiceScrollGrid = positiveScrollGrid = othersideScrollGrid = faceScrollGrid = null;
        picSize = invoiceSize = positiveSize = othersideSize = faceSize = 0;

        for (final UploadFilesBean.DataEntity.ListEntity item : list) {
            View inflate = View.inflate(getContext(), R.layout.item_upload_file, null);
            TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
            TextView tv_example = (TextView) inflate.findViewById(R.id.tv_example);
            TextView tv_badNotice = (TextView) inflate.findViewById(R.id.tv_badNotice);
            UploadSuccessLayout uploadSuccessLayout = (UploadSuccessLayout) inflate.findViewById(R.id.uploadSuccessLayout);

            // Codes not listed leave i at -1, which no case below matches, so such entries add no
            // row; a null material code makes the String switch throw NullPointerException.
            int i = -1;
            switch (item.getMaterialCode()) {
                case "3021":
                    i = 0;
                    break;
                case "4011":
                    i = 1;
                    break;
                case "1011":
                    i = 2;
                    break;
                case "1012":
                    i = 3;
                    break;
                case "1021":
                    i = 4;
                    break;
                case "1041":
                    i = 5;
                    break;
            }

            switch (i) {
                case 0:
                    noScrollGrid = (GridView) inflate.findViewById(R.id.noScrollgridview);
                    tv_title.setText(item.getMaterial());
                    tv_example.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebActivity.start(getContext(), "范例", item.getDemoUrl(),true);
                        }
                    });
                    // Status 0 takes the uploaded pictures as filled slots and hides the problem
                    // notice; any other status shows the item's bad notice and counts the slot as
                    // empty.
                    if (status == 0) {
                        picSize = item.getPicList().size();
                        tv_badNotice.setVisibility(GONE);
                    } else {
                        picSize=0;
                        tv_badNotice.setVisibility(VISIBLE);
                        tv_badNotice.setText(item.getBadNotice());
                    }
                    // Pictures are shown whatever the status, so a rejected item still displays
                    // its earlier uploads beside the notice.
                    uploadSuccessLayout.setPhotos(item.getPicList());
                    // Example: status 0 with one picture gives picSize 1 and a 2-column grid;
                    // three pictures hide the grid; a nonzero status gives 0 and 3 columns while
                    // the old pictures still show.
                    if (picSize == 3)
                        noScrollGrid.setVisibility(GONE);
                    else
                        noScrollGrid.setNumColumns(3 - picSize);
                    addView(inflate);
                    break;
                case 1://发票
                    // Same steps as slot 0 for the invoice fields; noScrollgridview is looked up
                    // in this row's own view, so each slot gets a distinct grid.
                    invoiceScrollGrid = (GridView) inflate.findViewById(R.id.noScrollgridview);
                    tv_title.setText(item.getMaterial());
                    tv_example.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebActivity.start(getContext(), "范例", item.getDemoUrl(),true);
                        }
                    });
                    if (status == 0) {
                        invoiceSize = item.getPicList().size();
                        tv_badNotice.setVisibility(GONE);
                    } else {
                        invoiceSize = 0;
                        tv_badNotice.setVisibility(VISIBLE);
                        tv_badNotice.setText(item.getBadNotice());
                    }
                    L.logDefaultError("invoiceSize==="+invoiceSize);
                    uploadSuccessLayout.setPhotos(item.getPicList());
                    if (invoiceSize == 3)
                        invoiceScrollGrid.setVisibility(GONE);
                    else
                        invoiceScrollGrid.setNumColumns(3 - invoiceSize);
                    addView(inflate);
                    break;
                case 2://身份证正面
                    // Same rule again, stored in the positive fields and read back through
                    // getPositiveScrollgridview and getPositiveSize.
                    positiveScrollGrid = (GridView) inflate.findViewById(R.id.noScrollgridview);
                    tv_title.setText(item.getMaterial());
                    tv_example.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebActivity.start(getContext(), "范例", item.getDemoUrl(),true);
                        }
                    });
                    if (status == 0) {
                        positiveSize = item.getPicList().size();
                        tv_badNotice.setVisibility(GONE);
                    } else {
                        positiveSize=0;
                        tv_badNotice.setVisibility(VISIBLE);
                        tv_badNotice.setText(item.getBadNotice());
                    }
                    uploadSuccessLayout.setPhotos(item.getPicList());
                    L.logDefaultError("positiveSize==="+positiveSize);
                    if (positiveSize == 3) {
                        positiveScrollGrid.setVisibility(View.GONE);
                    } else
                        positiveScrollGrid.setNumColumns(3 - positiveSize);
                    addView(inflate);
                    break;
                case 3://身份证反面
                    // Same rule for the otherside fields, read back through
                    // getOthersideScrollgridview and getOthersideSize.
                    othersideScrollGrid = (GridView) inflate.findViewById(R.id.noScrollgridview);
                    tv_title.setText(item.getMaterial());
                    tv_example.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebActivity.start(getContext(), "范例", item.getDemoUrl(),true);
                        }
                    });
                    if (status == 0) {
                        othersideSize = item.getPicList().size();
                        tv_badNotice.setVisibility(GONE);
                    } else {
                        othersideSize=0;
                        L.logDefaultError("othersideSize==="+othersideSize);
                        tv_badNotice.setVisibility(VISIBLE);
                        tv_badNotice.setText(item.getBadNotice());
                    }
                    uploadSuccessLayout.setPhotos(item.getPicList());
                    if (othersideSize == 3) {
                        othersideScrollGrid.setVisibility(GONE);
                    } else
                        othersideScrollGrid.setNumColumns(3 - othersideSize);
                    addView(inflate);
                    break;
                case 4://人脸照片
                    // Same rule for the face fields, read back through getFaceScrollgridview and
                    // getFaceSize.
                    faceScrollGrid = (GridView) inflate.findViewById(R.id.noScrollgridview);
                    tv_title.setText(item.getMaterial());
                    tv_example.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebActivity.start(getContext(), "范例", item.getDemoUrl(),true);
                        }
                    });
                    if (status == 0) {
                        faceSize = item.getPicList().size();
                        tv_badNotice.setVisibility(GONE);
                    } else {
                        faceSize=0;
                        tv_badNotice.setVisibility(VISIBLE);
                        tv_badNotice.setText(item.getBadNotice());
                    }
                    L.logDefaultError("faceSize==="+faceSize);
                    uploadSuccessLayout.setPhotos(item.getPicList());
                    if (faceSize == 3)
                        faceScrollGrid.setVisibility(GONE);
                    else
                        faceScrollGrid.setNumColumns(3 - faceSize);
                    addView(inflate);
                    break;
                case 5://签名
                    // The signature slot inflates item_upload_qm instead, so the row inflated at
                    // the top of this iteration is not added; tv_badNotice is looked up again so
                    // the notice lands on the row that is shown.
                    View inflate1 = View.inflate(getContext(), R.layout.item_upload_qm, null);
                    TextView qm_title = (TextView) inflate1.findViewById(R.id.qm_title);
                    TextView qm_example = (TextView) inflate1.findViewById(R.id.qm_example);
                    lineImage = (ImageView) inflate1.findViewById(R.id.qm_lineView);
                    tv_badNotice = (TextView) inflate1.findViewById(R.id.tv_badNotice);
                    if (status == 0) {
                        tv_badNotice.setVisibility(GONE);
                    } else {
                        tv_badNotice.setVisibility(VISIBLE);
                        tv_badNotice.setText(item.getBadNotice());
                    }
                    // An existing signature is loaded from the first picture's URL and the image
                    // gets no click handler, e.g. two pictures show only the first; with no
                    // picture a tap opens the signature screen for LId.
                    if (item.getPicList() != null && item.getPicList().size() > 0)
                        GlideUtils.loadImage(getContext(), lineImage, item.getPicList().get(0).getUrl());
                    else
                        lineImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClaimWebActivity.openAutograph(getContext(), LId);
                            }
                        });
                    qm_title.setText(item.getMaterial());
                    // The example link works as in the other rows, opening WebActivity on the
                    // item's demo URL.
                    qm_example.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebActivity.start(getContext(), "范例", item.getDemoUrl(),true);
                        }
                    });
                    addView(inflate1);
                    break;
            }
        }


    }

    /**
     * Returns null before any setUploadFiles call or when the latest call built no face row.
     */
    public GridView getFaceScrollgridview() {
        if (faceScrollGrid != null)
            return faceScrollGrid;
        return null;
    }

    /**
     * Face photo count under the status rule in setUploadFiles; 0 when no face row was built.
     */
    public int getFaceSize() {
        return faceSize;
    }

    public GridView getInvoiceScrollgridview() {
        if (invoiceScrollGrid != null)
            return invoiceScrollGrid;
        return null;
    }

    public int getInvoiceSize() {
        return invoiceSize;
    }

    /**
     * Grid of slot 0 (material code 3021); null when that slot was not built.
     */
    public GridView getNoScrollgridview() {
        if (noScrollGrid != null)
            return noScrollGrid;
        return null;
    }

    public GridView getOthersideScrollgridview() {
        if (othersideScrollGrid != null)
            return othersideScrollGrid;
        return null;
    }

    public int getOthersideSize() {
        return othersideSize;
    }

    /**
     * Count for slot 0, the one whose grid is noScrollGrid.
     */
    public int getPicSize() {
        return picSize;
    }

    public GridView getPositiveScrollgridview() {
        if (positiveScrollGrid != null)
            return positiveScrollGrid;
        return null;
    }

    public int getPositiveSize() {
        return positiveSize;
    }

    /**
     * Needs a signature row from setUploadFiles, since lineImage is assigned only there; after
     * loading the URL the image stops taking clicks, so a tap no longer reopens the signature
     * screen.
     */
    public void setLineImage(String url) {
        GlideUtils.loadImage(getContext(), lineImage, url);
        lineImage.setClickable(false);
    }
}
