package info.velsatec.igofuseki;

/**
 * 碁盤の点の状態
 */
public interface GoConst {
    byte AKI = 0;  // 空き
    byte KURO = 1; // 黒
    byte SIRO = 2; // 白
}
