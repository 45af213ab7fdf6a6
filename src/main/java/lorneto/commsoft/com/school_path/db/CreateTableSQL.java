/*
 * Builds the CREATE TABLE statements for five local tables, school, schoolinfo, schoolclass,
 * schooldep and userinfo, and returns each as a string for a caller to execute. Each method
 * assembles its text in a fresh StringBuffer, so the class holds no state and the calls can be
 * made in any order. All columns are VARCHAR with no keys or constraints, so tables that share
 * schoolid, deptid or classid rely on callers to keep those values consistent.
 */
package lorneto.commsoft.com.school_path.db;

public class CreateTableSQL {

    public String createSchoolTable() {
        // Every column line ends in \n because the inline -- comments run to the end of a line;
        // dropping the newline would comment out the following columns and the closing
        // parenthesis.
        StringBuffer sql = new StringBuffer();
        // The statement has no IF NOT EXISTS, so running it against a database that already has
        // this table fails.
        sql.append("CREATE TABLE [school] \n") //创建学校表
                .append("( \n")
                .append("[provinceno]          VARCHAR(20), --省份编号 \n")
                .append("[provincename]      VARCHAR(100), --省份名称 \n")
                .append("[schoolid]        VARCHAR(20), --学校编号 \n")
                .append("[schoolno]        VARCHAR(20), --学校编号 \n")
                .append("[name]      VARCHAR(100), --学校名称\n")
                .append("[logo]      VARCHAR(1000) --学校logo地址\n")
                .append("); \n");
        return sql.toString();
    }

    public String createSchoolInfoTable() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE [schoolinfo] \n") //创建学校基础信息表
                .append("( \n")
                .append("[schoolid]          VARCHAR(100), --学校编号 \n")
                .append("[name]      VARCHAR(200), --学校名称 \n")
                .append("[logo]        VARCHAR(200), --学校编号 \n")
                .append("[weburl]        VARCHAR(200) --学校编号 \n")
                .append("); \n");
        return sql.toString();
    }

    public String createSchoolClassTable() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE [schoolclass] \n") //创建班级表
                .append("( \n")
                .append("[schoolid]          VARCHAR(100), --学校编号 \n")
                .append("[deptid]          VARCHAR(100), --院系id \n")
                .append("[classid]        VARCHAR(100), --学校编号 \n")
                .append("[classname]        VARCHAR(200) --学校编号 \n")
                .append("); \n");
        return sql.toString();
    }

    public String createSchoolDepTable() {
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE [schooldep] \n") //创建院系表
                .append("( \n")
                .append("[schoolid]          VARCHAR(100), --学校编号 \n")
                .append("[deptid]          VARCHAR(100), --院系id \n")
                .append("[deptname]      VARCHAR(200) --学校名称 \n")
                .append("); \n");
        return sql.toString();
    }

    public String createUserInfoTable() {
        // userinfo has twenty-three columns and no key, so nothing here limits it to one row or
        // prevents duplicate rows.
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE [userinfo] \n") //创建用户信息表
                .append("( \n")
                .append("[nickname]          VARCHAR(100), --学校编号 \n")
                .append("[studentno]          VARCHAR(100), --学号 \n")
                .append("[phone]      VARCHAR(20), --联系电话 \n")
                .append("[idno]       VARCHAR(20), --身份证 \n")
                .append("[deptid]     VARCHAR(100), --学院id \n")
                .append("[deptname]   VARCHAR(200), --学院名 \n")
                .append("[classid]    VARCHAR(100), --班级id \n")
                .append("[classname]      VARCHAR(200), --班级名称 \n")
                .append("[photo]      VARCHAR(200), --头像 \n")
                .append("[userid]      VARCHAR(200), --学生id \n")
                .append("[sessionid]      VARCHAR(200), --登录id \n")
                .append("[schoolcode]      VARCHAR(200), --学校代码 \n")
                .append("[schoolname]      VARCHAR(200), --学校名称 \n")
                .append("[jifen]      VARCHAR(20), --积分 \n")
                .append("[isbandykt]      VARCHAR(2), --是否绑定一卡通 \n")
                .append("[idtype]      VARCHAR(200), --证件类型 \n")
                .append("[provinceno]      VARCHAR(10), --省份编号 \n")
                .append("[provincename]      VARCHAR(20), --省份名 \n")
                .append("[cityno]      VARCHAR(10), --城市编号 \n")
                .append("[cityname]      VARCHAR(50), --城市名 \n")
                .append("[email]      VARCHAR(50), --邮箱 \n")
                .append("[address]      VARCHAR(100), --地址 \n")
                .append("[signature]      VARCHAR(100) --地址 \n")
                .append("); \n");
        return sql.toString();
    }

}
