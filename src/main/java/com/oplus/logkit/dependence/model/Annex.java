/*
 * Describes one attached file by path, URI, name, type text, display size text, numeric size and
 * an integer category from FileType, and rebuilds such an object from JSON. Both constructors end
 * in the seven-argument one, which assigns every field, so the empty-string initializers are
 * replaced by whatever is passed, nulls included.
 */
package com.oplus.logkit.dependence.model;

import app.util.GsonUtil;

public class Annex {
    private String path = "";
    private String uri = "";
    private String name = "";
    private String type = "";
    private String sizeString = "";
    private long size;
    //文件类型 0：图片；1：视频；2：音频；3：其他文件
    private int fileType = FileType.codeOf(FileType.OTHER_FILE);

    /**
     * Yields empty strings, size 0 and the OTHER_FILE code 3.
     */
    public Annex(){
        this("","","","","",0, FileType.codeOf(FileType.OTHER_FILE));
    }
    public Annex(String path, String uri, String name, String type, String sizeString, long size, int fileType) {
        this.path = path;
        this.uri = uri;
        this.name = name;
        this.type = type;
        this.sizeString = sizeString;
        this.size = size;
        this.fileType = fileType;
    }

    public String getPath() {
        return this.path;
    }

    public String getUri() {
        return this.uri;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public String getSizeString() {
        return this.sizeString;
    }

    public long getSize() {
        return this.size;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSizeString(String sizeString) {
        this.sizeString = sizeString;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Returns null instead of throwing. A null argument makes contains throw, and that exception
     * is caught; a string without the exact text "fileType": also returns null, so {"fileType" :
     * 0}, with a space before the colon, gives null; so does any exception from GsonUtil.
     */
    public static Annex parse(String jsonStr) {
        try {
            if(!jsonStr.contains("\"fileType\":")){
                return null;
            }
            return GsonUtil.INSTANCE.fromJsonClass(jsonStr, Annex.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "Annex{path='" + this.path + "', uri='" + this.uri + "', name='" + this.name + "', type='" + this.type + "', sizeString='" + this.sizeString + "', size=" + this.size + ", fileType=" + this.fileType + "}";
    }
    public enum FileType {

        //图片
        IMAGE(0),
        //视频
        VIDEO(1),
        //音频
        AUDIO(2),
        //其他文件
        OTHER_FILE(3);

        private final int type;

        FileType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Returns the same number as getType; a null argument throws NullPointerException.
         */
        public static int codeOf(FileType fileType) {
            return fileType.type;
        }
    }
}
