/*
 * Article list reply with a nested path: the reply's data, then its artData list, then each
 * article's artid, artName, artContentNoHtml and artPicPath, all strings.
 */
package cn.pelvitia.ln12320.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯文章列表
 */
public class ArticleListBean extends BaseBean implements Serializable {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Holds only the list, so an article is reached as getData().getArtData().get(i).
     */
    public static class DataEntity implements Serializable {
        private List<ArtDataEntity> artData;

        public List<ArtDataEntity> getArtData() {
            return artData;
        }

        public static class ArtDataEntity implements Serializable {
            private String artid;
            private String artName;
            private String artContentNoHtml;
            private String artPicPath;

            public String getArtid() {
                return artid;
            }

            public String getArtName() {
                return artName;
            }

            public String getArtContentNoHtml() {
                return artContentNoHtml;
            }

            public String getArtPicPath() {
                return artPicPath;
            }
        }
    }
}
