/*
 * Shows textbook documents in a ListView, each row with a title, a description and an icon picked
 * from the document type string. getView reuses recycled rows through a ViewHolder held in the
 * view's tag and fills in the title and description. It then walks a chain of substring tests on
 * the type to choose the icon and, when the description is empty, a fixed label for that type.
 */
package com.ixrorio.xuedao.identify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.domain.TextbookList;

import java.util.List;

public class ClassCourseTextbookAdapter extends BaseAdapter {

    private Context mContext;
    private List<TextbookList> mTextbookList;

    public ClassCourseTextbookAdapter(Context context, List<TextbookList> textbookList){

        this.mContext = context;
        this.mTextbookList = textbookList;

    }

    @Override
    public int getCount() {
        return mTextbookList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTextbookList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder = new ViewHolder();
            // Inflated with the parent for layout parameters but not attached, because the
            // ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textbook,parent,false);
            holder.textbookTitle = (TextView) convertView.findViewById(R.id.textbook_title);
            holder.textbookDescribe = (TextView) convertView.findViewById(R.id.textbook_describe);
            holder.textbookIcon = (ImageView) convertView.findViewById(R.id.docment_type_image);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TextbookList txbook = mTextbookList.get(position);

        holder.textbookTitle.setText(txbook.getD_title());
        holder.textbookDescribe.setText(txbook.getD_desc());

        // The tests run in order and use contains, so the first match wins. A type of "pptx" takes
        // the ppt branch and "docx" the Word branch, while a type holding none of ppt, pdf or doc
        // falls through to the generic icon.
        if (txbook.getD_document_type().contains("ppt")) {
            holder.textbookIcon.setImageResource(R.drawable.icon_docment_ppt);
            // The description was already set above. It is overwritten with a fixed label only
            // when getD_desc returns an empty string, so a non-empty description is always kept.
            if(txbook.getD_desc().length() == 0){
                holder.textbookDescribe.setText("在线ppt文件");
            }

        }else if (txbook.getD_document_type().contains("pdf")){
            holder.textbookIcon.setImageResource(R.drawable.icon_docment_pdf);
            if(txbook.getD_desc().length() == 0){
                holder.textbookDescribe.setText("在线pdf文件");
            }
        }else if (txbook.getD_document_type().contains("doc")){
            holder.textbookIcon.setImageResource(R.drawable.icon_docment_word);
            if(txbook.getD_desc().length() == 0){
                holder.textbookDescribe.setText("在线word文件");
            }
        }else {
            holder.textbookIcon.setImageResource(R.drawable.icon_docment_other);
            if(txbook.getD_desc().length() == 0){
                holder.textbookDescribe.setText("在线文件");
            }
        }

        return convertView;
    }

    class ViewHolder {
        private TextView textbookTitle;
        private TextView textbookDescribe;
        private ImageView textbookIcon;
    }

}
