/*
 * Runs main against an embedded FTP server twice: a wrong password must print the failure message,
 * then correct credentials must copy a local folder under the server home at the same relative
 * path.
 */
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.usermanager.impl.BaseUser
import org.apache.ftpserver.usermanager.impl.WritePermission
import org.junit.Assert.assertEquals
import org.junit.Test

class MainTest {
    @Test
    fun uploadsFolderAfterLogin() {
        // Clearing the home first stops files from earlier runs from satisfying the final check.
        val home = File("target/ftp").apply { deleteRecursively(); mkdirs() }
        val server = FtpServerFactory().apply {
            userManager.save(BaseUser().apply {
                name = "u"
                password = "p"
                homeDirectory = home.path
                authorities = listOf(WritePermission())
            })
        }.createServer()
        server.start()
        val out = ByteArrayOutputStream()
        // Redirecting stdout lets the first run's message be compared; it is never restored
        // afterwards.
        System.setOut(PrintStream(out, true, "UTF-8"))
        main(arrayOf("src", "localhost", "u", "wrong"))
        assertEquals("FTP 连接失败\n", out.toString("UTF-8"))
        File("target/中").mkdir()
        File("target/中/a").writeText("x")
        File(home, "target").mkdir()
        main(arrayOf("target/中", "localhost", "u", "p"))
        server.stop()
        assertEquals("x", File(home, "target/中/a").readText())
    }
}
