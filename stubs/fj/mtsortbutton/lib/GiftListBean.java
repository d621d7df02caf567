// Stand-in for MTSortButton's GiftListBean: one gift of the get.gift list (fastjson bean).
package fj.mtsortbutton.lib;

public class GiftListBean {
    private String id;
    private String name;
    // Picture of the gift.
    private String img;
    // Price in coins.
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
