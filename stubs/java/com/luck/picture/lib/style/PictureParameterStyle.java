// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector), not served here: only the members this app calls.
package com.luck.picture.lib.style;

/** Picker screen style; the system picker used by the stand-in has no style of its own. */
public class PictureParameterStyle {
}
