/* Stand-in for mobilebao.MobileExt, the extension options passed to Mobilebao.getMyUrlByAz. */
package mobilebao;

public class MobileExt {
}
