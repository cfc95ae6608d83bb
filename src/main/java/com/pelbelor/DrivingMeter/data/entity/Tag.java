/*
 * Selectable label holding a title, an arbitrary payload or an id and description, plus enable and
 * select flags that default to true and false.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class Tag {

    public String title;
    public Object data;
    public Boolean enable=true;
    public Boolean select=false;
    public String description;
    public String id;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Builds a payload-style tag. A null enable or select keeps the field's default, so callers
     * pass null to mean "unchanged".
     */
    public Tag(String title,Object data,Boolean enable,Boolean select) {
        super();
        this.title = title;
        this.data=data;
        if(enable!=null){
            this.enable=enable.booleanValue();
        }
        if(select!=null){
            this.select=select.booleanValue();
        }
    }

    /**
     * Builds an id-style tag. data stays null and enable stays true. A null select keeps it false.
     */
    public Tag(String id,String title,String description,Boolean select) {
        super();
        this.id = id;
        this.title = title;
        this.description=description;
        if(select!=null){
            this.select=select.booleanValue();
        }
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
