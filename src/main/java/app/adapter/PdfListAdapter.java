package app.adapter;

import androidx.annotation.Nullable;

import com.dorsalix.gel.Model.PDFFileInfo;
import com.dorsalix.gel.R;
import com.dorsalix.gel.Tools.FileSizeUtils;

import e.c.a.c.a.c_2;
import e.c.a.c.a.e_2;

import java.util.List;

public class PdfListAdapter extends c_2<PDFFileInfo, e_2> {

    public PdfListAdapter(@Nullable List<PDFFileInfo> data) {
        super(R.layout.item_pdf, data);
    }

    @Override
    protected void a(e_2 helper, PDFFileInfo item) {
        // A null item returns early and leaves the row's views as they were.
        if (item == null) {
            return;
        }
        helper.a(R.id.tv_name, item.getFileName());
        helper.a(R.id.tv_size, FileSizeUtils.formatFileSize(item.getFileSize()));
        helper.a(R.id.tv_time, item.getTime());
        // The selection image is set in both branches, so a recycled row never keeps another
        // file's mark.
        if (item.isSelect()) {
            helper.c(R.id.img_select).setBackgroundResource(R.drawable.reward_selection_ok);
        } else {
            helper.c(R.id.img_select).setBackgroundResource(R.drawable.reward_selection_no);
        }
    }
}
