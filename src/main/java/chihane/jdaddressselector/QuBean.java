/*
 * Holds one row of area JSON that BottomDialog converts into County and Street objects after
 * GsonUtils.getObjectList fills it from the response text. Every field is a String, including the
 * numeric id, which the caller parses to int. Only getId and getName are read there; the other
 * fields are kept but not used by the dialog.
 */
package chihane.jdaddressselector;

public class QuBean {

    private String id;
    private String status;
    private String nid;
    private String name;
    private String province;
    private String pid;
    private String sort_index;
    private String city;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSort_index(String sort_index) {
        this.sort_index = sort_index;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns null if never set, and Integer.parseInt in BottomDialog throws NumberFormatException
     * for null.
     */
    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getNid() {
        return nid;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getPid() {
        return pid;
    }

    public String getSort_index() {
        return sort_index;
    }

    public String getCity() {
        return city;
    }
}
