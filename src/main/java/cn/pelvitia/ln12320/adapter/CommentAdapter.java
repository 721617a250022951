/*
 * Adapts a list of comment entries to item_comment rows for an Android list view. The entry's
 * dType picks the form of each row: a plain comment with its sender's name, a comment whose tags
 * such as [em_3] become Unicode characters, or a like notice. Rows reuse recycled views, with a
 * ViewHolder kept as the view tag. The tag map built in the constructor is read on every emoji
 * row, and setData swaps the list and makes the list redraw.
 */
package cn.pelvitia.ln12320.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.pelvitia.ln12320.R;
import cn.pelvitia.ln12320.bean.CommentBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseAdapter{
    private Context context;
    private List<CommentBean.DataEntity> data;
    private LayoutInflater inflater;
    /**
     * Holder of the row bound by the latest getView call; it is shared across calls, so it only
     * means anything inside one call.
     */
    private ViewHolder holder;
    /**
     * Working copy of an emoji row's text, rewritten tag by tag while the scan runs.
     */
    private String content;
    /**
     * Candidate tag cut from the text at the current '['.
     */
    private String emojiKey;
    /**
     * 设置表情对应的Unicode码
     **/
    private Map<String, Integer> emojiMap;// 表情集合

    /**
     * The list is kept as given, not copied. The map gets 74 entries, [em_1] to [em_74], each
     * mapped to a code point, and many tags share the same code point.
     */
    public CommentAdapter(Context context, List<CommentBean.DataEntity> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        emojiMap = new HashMap<>();
        //初始化emoji表情Map
        emojiMap.put("[em_1]",0x1F603);
        emojiMap.put("[em_2]",0x1F616);
        emojiMap.put("[em_3]",0x1F60D);
        emojiMap.put("[em_4]",0x1F622);
        emojiMap.put("[em_5]",0x1F61E);
        emojiMap.put("[em_6]",0x1F60C);
        emojiMap.put("[em_7]",0x1F637);
        emojiMap.put("[em_8]",0x1F62A);
        emojiMap.put("[em_9]",0x1F630);
        emojiMap.put("[em_10]",0x1F625);
        emojiMap.put("[em_11]",0x1F621);
        emojiMap.put("[em_12]",0x1F61D);
        emojiMap.put("[em_13]",0x1F601);
        emojiMap.put("[em_14]",0x1F640);
        emojiMap.put("[em_15]",0x1F630);
        emojiMap.put("[em_16]",0x1F623);
        emojiMap.put("[em_17]",0x1F621);
        emojiMap.put("[em_18]",0x1F607);
        emojiMap.put("[em_19]",0x1F600);
        emojiMap.put("[em_20]",0x1F615);
        emojiMap.put("[em_21]",0x1F603);
        emojiMap.put("[em_22]",0x1F615);
        emojiMap.put("[em_23]",0x1F603);
        emojiMap.put("[em_24]",0x1F603);
        emojiMap.put("[em_25]",0x1F603);
        emojiMap.put("[em_26]",0x1F603);
        emojiMap.put("[em_27]",0x1F603);
        emojiMap.put("[em_28]",0x1F603);
        emojiMap.put("[em_29]",0x1F603);
        emojiMap.put("[em_30]",0x1F603);
        emojiMap.put("[em_31]",0x1F603);
        emojiMap.put("[em_32]",0x1F603);
        emojiMap.put("[em_33]",0x1F603);
        emojiMap.put("[em_34]",0x1F603);
        emojiMap.put("[em_35]",0x1F603);
        emojiMap.put("[em_36]",0x1F603);
        emojiMap.put("[em_37]",0x1F603);
        emojiMap.put("[em_38]",0x1F603);
        emojiMap.put("[em_39]",0x1F603);
        emojiMap.put("[em_40]",0x1F603);
        emojiMap.put("[em_41]",0x1F63A);
        emojiMap.put("[em_42]",0x1F603);
        emojiMap.put("[em_43]",0x1F603);
        emojiMap.put("[em_44]",0x1F603);
        emojiMap.put("[em_45]",0x1F603);
        emojiMap.put("[em_46]",0x1F603);
        emojiMap.put("[em_47]",0x1F603);
        emojiMap.put("[em_48]",0x1F603);
        emojiMap.put("[em_49]",0x1F603);
        emojiMap.put("[em_50]",0x1F603);
        emojiMap.put("[em_51]",0x1F603);
        emojiMap.put("[em_52]",0x1F603);
        emojiMap.put("[em_53]",0x1F31B);
        emojiMap.put("[em_54]",0x1F603);
        emojiMap.put("[em_55]",0x1F603);
        emojiMap.put("[em_56]",0x1F603);
        emojiMap.put("[em_57]",0x1F603);
        emojiMap.put("[em_58]",0x1F603);
        emojiMap.put("[em_59]",0x1F603);
        emojiMap.put("[em_60]",0x1F603);
        emojiMap.put("[em_61]",0x1F603);
        emojiMap.put("[em_62]",0x1F603);
        emojiMap.put("[em_63]",0x1F603);
        emojiMap.put("[em_64]",0x1F603);
        emojiMap.put("[em_65]",0x1F603);
        emojiMap.put("[em_66]",0x1F603);
        emojiMap.put("[em_67]",0x1F603);
        emojiMap.put("[em_68]",0x1F603);
        emojiMap.put("[em_69]",0x1F603);
        emojiMap.put("[em_70]",0x1F603);
        emojiMap.put("[em_71]",0x1F497);
        emojiMap.put("[em_72]",0x1F603);
        emojiMap.put("[em_73]",0x1F48B);
        emojiMap.put("[em_74]",0x1F493);
    }

    /**
     * Replaces the list and notifies observers so visible rows are rebound; null is accepted,
     * since getCount then returns 0.
     */
    public void setData(List<CommentBean.DataEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // No null or range check; position is expected to be below getCount().
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent with attachToRoot false, so the parent's layout params apply
            // while the list itself adds the row. The new holder is stored as the tag so recycled
            // rows skip the id lookups.
            convertView = inflater.inflate(R.layout.item_comment, parent, false);
            convertView.setTag(holder = new ViewHolder(convertView));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentBean.DataEntity item = data.get(position);
        String dType=item.getdType();//0：用户评论，2：表情，其他：点赞
        // dType must be non-null, since equals is called on it.
        if (dType.equals("0")) {
            //用户评论
            holder.tv_fabulous.setVisibility(View.GONE);
            // Every branch sets both visibilities because a recycled row may still carry the other
            // row type's state.
            holder.ll_content.setVisibility(View.VISIBLE);
            String dContents=item.getDContents();
            holder.tv_name.setText(item.getName() + " ");
            holder.tv_comment.setText(dContents);
        } else if (dType.equals("2")) {
            //用户评论
            holder.tv_fabulous.setVisibility(View.GONE);
            holder.ll_content.setVisibility(View.VISIBLE);
            // Tags are replaced in the content field, so the entry keeps its raw text.
            content=item.getDContents();
            // content.length() is read again on each pass because a replaced tag of 6 or 7 chars
            // becomes 2 chars. Example: in "hi[em_12]!", at i=2 the cut "[em_12" misses, "[em_12]"
            // hits, and the scan goes on from i=3 over the shorter text.
            for (int i = 0; i < content.length(); i++) {
                //判断是否为表情标记的开头，如[em_1]或[em_10]
                if(content.charAt(i)=='['){
                    // A tag is 6 chars for one digit, e.g. "[em_1]", or 7 chars for two, e.g.
                    // "[em_12]". The short form is tried first. A '[' that starts no listed tag
                    // is left as it is.
                    emojiKey = content.substring(i, Math.min(i + 6, content.length()));
                    if (!emojiMap.containsKey(emojiKey)) {
                        emojiKey = content.substring(i, Math.min(i + 7, content.length()));
                    }
                    if (!emojiMap.containsKey(emojiKey)) {
                        continue;
                    }
                    // Every code point in the map is above 0xFFFF, so the result is a two-char
                    // surrogate pair.
                    String code = codePointToString(emojiMap.get(emojiKey));
                    // replace swaps every copy of this tag at once, so later copies are already
                    // gone when the scan reaches them.
                    content = content.replace(emojiKey, code);
                }
            }
                holder.tv_name.setText(item.getName() + " ");
                holder.tv_comment.setText(content);
        } else {
            // Any other dType becomes a like notice: the comment block is hidden and the name is
            // put before a fixed message.
            holder.tv_fabulous.setVisibility(View.VISIBLE);
            holder.ll_content.setVisibility(View.GONE);
            holder.tv_fabulous.setText(item.getName() + " 为主播点赞了");
        }

        return convertView;
    }
    // 根据Unicode编码打印成字符
    private String codePointToString(Integer code) {
        return new String(Character.toChars(Integer.valueOf(code)));
    }
    /**
     * Holds the row's four views; ButterKnife binds them from the row view when the holder is
     * built.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_fabulous)
        TextView tv_fabulous;
        @InjectView(R.id.tv_comment)
        TextView tv_comment;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.ll_content)
        LinearLayout ll_content;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
