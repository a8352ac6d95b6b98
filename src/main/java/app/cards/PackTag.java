/*
 * Pack kinds, each tied to a fixed string key that getKey returns. The keys are written as they
 * stand rather than built from the constant names; STARTER_NETHERLANDS, for example, uses
 * starter_holland.
 */
package app.cards;

public enum PackTag {
    PACK_PREORDER_ICON("preorder_icon"),
    PICK_PREORDER_ICON("pick_preorder_icon"),
    PACK_ENGLAND("england"),
    PLUS_81_ADS("81+ads"),
    STARTER_ENGLAND("starter_england"),
    STARTER_BRAZIL("starter_brazil"),
    STARTER_FRANCE("starter_france"),
    STARTER_ARGENTINA("starter_argentina"),
    STARTER_ITALY("starter_italy"),
    STARTER_SPAIN("starter_spain"),
    STARTER_PORTUGAL("starter_portugal"),
    STARTER_NETHERLANDS("starter_holland"),
    STARTER_BELGIUM("starter_belgium"),
    ALL_80("all_80"),
    ALL_81("all_81"),
    ALL_82("all_82"),
    PLUS_87("87+"),
    PLUS_86("86+"),
    PLUS_85("85+"),
    PLUS_84("84+"),
    PLUS_83("83+"),
    PLUS_82("82+"),
    PLUS_81("81+"),
    PLUS_80("80+"),
    ALLGOLD("allgold"),
    BRONZE("bronze"),
    SILVER("silver"),
    GOLD("gold"),
    CLUB("club"),
    CLUB_BRONZE("bronze_club"),
    CLUB_SILVER("silver_club"),
    CLUB_GOLD("gold_club"),
    PICK_GOLD("pick_gold"),
    PICK_78("pick_78"),
    PICK_79("pick_79"),
    PICK_80("pick_80"),
    PICK_81("pick_81"),
    PICK_82("pick_82"),
    PICK_83("pick_83"),
    PICK_84("pick_84"),
    PICK_85("pick_85");
    /**
     * Set once by the constructor. Nothing in the enum maps a key back to its constant, so a
     * lookup by key has to compare getKey on each value.
     */
    private String key;

    PackTag(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
