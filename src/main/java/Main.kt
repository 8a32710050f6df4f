/*
 * Uploads the local file or directory tree named by args[0] to FTP server args[1], logging in as
 * user args[2] with password args[3].
 */
import java.io.File
import java.io.FileInputStream
import java.nio.charset.StandardCharsets
import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPReply

fun main(args: Array<String>) {
    val client = FTPClient().apply {
        controlEncoding = "UTF-8"

        connect(args[1], 21)
        login(args[2], args[3])

        if (!FTPReply.isPositiveCompletion(replyCode)) {
            disconnect()
            println("FTP 连接失败")
            // Because apply is inline, this return exits main itself.
            return
        } else println("FTP 连接成功")

        setDataTimeout(120000)
        setFileType(FTPClient.BINARY_FILE_TYPE)
    }

    fun upload(file: File) {
        if (file.isDirectory) {
            // The directory is created before its children so their remote paths exist.
            client.makeDirectory(file.path)
            file.listFiles()?.forEach { upload(it) }
        } else {
            val fin = FileInputStream(file)
            println("upload ${file.path} -> ${client.storeFile(file.path, fin)}")
            fin.close()
        }
    }

    upload(File(args[0]))

    client.logout()
    client.disconnect()

    println("done")
}
