/*
 * Plain record pairing a code and a name with a value. The single constructor overwrites the -1
 * and empty-string defaults.
 */
package unnamed;

public final class NamedCode {
   public int code = -1;
   public String name = "";
   public int value;

   public NamedCode(int code, String name, int value) {
      this.code = code;
      this.name = name;
      this.value = value;
   }
}
