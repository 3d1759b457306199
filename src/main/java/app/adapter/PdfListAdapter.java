/*
 * Binds PDF file entries through BaseQuickAdapter, which inflates item_pdf and stores the list
 * given to the constructor. Each row shows the file name, a readable size from FileSizeUtils and
 * the time. It also shows a selected or unselected icon chosen from isSelect.
 */
package app.adapter;

import androidx.annotation.Nullable;

import com.dorsalix.gel.Model.PDFFileInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.FileSizeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PdfListAdapter extends BaseQuickAdapter<PDFFileInfo, BaseViewHolder> {

    public PdfListAdapter(@Nullable List<PDFFileInfo> data) {
        super(R.layout.item_pdf, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PDFFileInfo item) {
        // A null item leaves the row's views unchanged.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_name, item.getFileName());
        helper.setText(R.id.tv_size, FileSizeUtils.formatFileSize(item.getFileSize()));
        helper.setText(R.id.tv_time, item.getTime());
        // The icon is set as the view's background, not its image source.
        if (item.isSelect()) {
            helper.getView(R.id.img_select).setBackgroundResource(R.drawable.reward_selection_ok);
        } else {
            helper.getView(R.id.img_select).setBackgroundResource(R.drawable.reward_selection_no);
        }
    }
}
