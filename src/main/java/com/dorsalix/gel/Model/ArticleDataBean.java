/*
 * Extends BaseWebBean with a list of article DataBean records, each holding text fields, integer
 * sort and status values, identifiers and a writing time. Accessors store and return values
 * unchanged, so a record missing a value keeps null for text and 0 for numbers.
 */
package com.dorsalix.gel.Model;

import java.util.List;

public class ArticleDataBean extends BaseWebBean {

    /**
     * Returned as the same list reference that was set, not a copy; null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }




    /**
     * Static nested record; articlePicture and articleTittle are absent from the sample above and
     * stay null whenever no value is set.
     */
    public static class DataBean {
        /**
         * articleKeyWord : .....
         * articleSort : 1
         * articleStatus : 1
         * articleSummary : ......
         * cloumnId : 5
         * expand1 :
         * id : 19
         * writingTime : 2022-01-26 00:00:00
         */

        private String articleKeyWord;
        private String articlePicture;
        /**
         * articleSort, articleStatus, cloumnId and id are primitive ints, so an unset value reads
         * as 0, the same as an explicit zero.
         */
        private int articleSort;
        private int articleStatus;
        private String articleSummary;
        private String articleTittle;
        private int cloumnId;
        private String expand1;
        private int id;
        /**
         * Kept as the text it was given; nothing here parses it, so ordering by time needs the
         * caller to parse the string first.
         */
        private String writingTime;

        public String getArticleKeyWord() {
            return articleKeyWord;
        }

        public String getArticlePicture() {
            return articlePicture;
        }

        public int getArticleSort() {
            return articleSort;
        }

        public int getArticleStatus() {
            return articleStatus;
        }

        public String getArticleSummary() {
            return articleSummary;
        }

        public String getArticleTittle() {
            return articleTittle;
        }

        public int getCloumnId() {
            return cloumnId;
        }

        public String getExpand1() {
            return expand1;
        }

        public int getId() {
            return id;
        }

        public String getWritingTime() {
            return writingTime;
        }

        public void setArticleKeyWord(String articleKeyWord) {
            this.articleKeyWord = articleKeyWord;
        }

        public void setArticlePicture(String articlePicture) {
            this.articlePicture = articlePicture;
        }

        public void setArticleSort(int articleSort) {
            this.articleSort = articleSort;
        }

        public void setArticleStatus(int articleStatus) {
            this.articleStatus = articleStatus;
        }

        public void setArticleSummary(String articleSummary) {
            this.articleSummary = articleSummary;
        }

        public void setArticleTittle(String articleTittle) {
            this.articleTittle = articleTittle;
        }

        public void setCloumnId(int cloumnId) {
            this.cloumnId = cloumnId;
        }

        public void setExpand1(String expand1) {
            this.expand1 = expand1;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setWritingTime(String writingTime) {
            this.writingTime = writingTime;
        }
    }
}
