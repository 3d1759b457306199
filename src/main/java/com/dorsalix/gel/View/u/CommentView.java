/*
 * Callbacks through which a view receives loaded comments, a good-comment result, or an error
 * message.
 */
package com.dorsalix.gel.View.u;

import com.dorsalix.gel.Model.Comments;
import com.dorsalix.gel.Model.GoodCommentInfo;

import com.dorsalix.gel.View.v.BaseView;

public interface CommentView extends BaseView {

    void showError(String msg);

    void showComments(Comments userInfo);
    void showGoodComment(GoodCommentInfo info);
}
