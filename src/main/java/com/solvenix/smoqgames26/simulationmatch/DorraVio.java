package com.solvenix.smoqgames26.simulationmatch;

import com.google.firebase.firestore.Blob;

/**
 * The match document of one friendly: each side's name, badge, kit, squad bytes and pro player,
 * plus the seed both sides simulate with. Pro values come as decimal strings; an overall of 0
 * means no pro player. Side 2's pro parts are parts21 and parts22.
 */
public class DorraVio {
    public long seed;

    public String nam1;
    public int badge1;
    public long kit1;
    public long kitCd1;
    public Blob squad1;
    public int ovr1;
    public int sho1;
    public String colors1;
    public String parts1;
    public String parts2;
    public String infos1;

    public String nam2;
    public int badge2;
    public long kit2;
    public long kitCd2;
    public Blob squad2;
    public int ovr2;
    public int sho2;
    public String colors2;
    public String parts21;
    public String parts22;
    public String infos2;
}
